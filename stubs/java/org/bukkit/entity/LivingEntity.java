// Stand-in for Bukkit's LivingEntity entity type, which the listeners test for.
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}
