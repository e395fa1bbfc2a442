// Stand-in for Bukkit's WaterMob entity type, which the listeners test for.
package org.bukkit.entity;

public interface WaterMob extends LivingEntity {
}
