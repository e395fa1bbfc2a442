// Stand-in for Bukkit's Monster entity type, which the listeners test for.
package org.bukkit.entity;

public interface Monster extends LivingEntity {
}
