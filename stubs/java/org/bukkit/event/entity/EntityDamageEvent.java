// Stand-in for Bukkit's EntityDamageEvent: an entity takes an amount of damage from a cause, and
// the listeners may change the amount.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event {
	private final Entity entity;
	private final DamageCause cause;
	private int damage;

	public EntityDamageEvent(Entity entity, DamageCause cause, int damage) {
		super(Type.ENTITY_DAMAGE);
		this.entity = entity;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	public int getDamage() {
		return damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	/** Nothing in the stand-in server cancels a damage event. */
	public boolean isCancelled() {
		return false;
	}

	public enum DamageCause {
		FALL, DROWNING, SUFFOCATION, ENTITY_ATTACK, PROJECTILE
	}
}
