// Stand-in for Bukkit's Event: each event has the type that listeners are registered for.
package org.bukkit.event;

public abstract class Event {
	private final Type type;

	protected Event(Type type) {
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	public enum Type {
		BLOCK_BREAK, BLOCK_PLACE, ENTITY_DAMAGE, PLAYER_JOIN, PLAYER_FISH, CUSTOM_EVENT
	}

	public enum Priority {
		Normal
	}
}
