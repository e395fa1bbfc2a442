// Stand-in for Bukkit's Arrow entity: a projectile that knows who shot it.
package org.bukkit.entity;

public interface Arrow extends Entity {
	LivingEntity getShooter();
}
