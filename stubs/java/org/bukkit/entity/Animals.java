// Stand-in for Bukkit's Animals entity type, which the listeners test for.
package org.bukkit.entity;

public interface Animals extends LivingEntity {
}
