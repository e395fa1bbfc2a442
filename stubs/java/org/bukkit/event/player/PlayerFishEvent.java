// Stand-in for Bukkit's PlayerFishEvent: what a player's line caught, if anything.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerFishEvent extends Event {
	private final Player player;
	private final Entity caught;

	public PlayerFishEvent(Player player, Entity caught) {
		super(Type.PLAYER_FISH);
		this.player = player;
		this.caught = caught;
	}

	public Player getPlayer() {
		return player;
	}

	public Entity getCaught() {
		return caught;
	}
}
