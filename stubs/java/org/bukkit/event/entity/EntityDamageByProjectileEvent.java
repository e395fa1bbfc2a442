// Stand-in for Bukkit's EntityDamageByProjectileEvent: damage from a projectile, whose damager is
// the one who shot it.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByProjectileEvent extends EntityDamageByEntityEvent {
	public EntityDamageByProjectileEvent(Entity shooter, Entity damagee, int damage) {
		super(shooter, damagee, DamageCause.PROJECTILE, damage);
	}
}
