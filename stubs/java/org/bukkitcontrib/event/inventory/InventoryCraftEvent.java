// Stand-in for BukkitContrib's InventoryCraftEvent: a player crafts a result item.
package org.bukkitcontrib.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class InventoryCraftEvent extends Event {
	private final Player player;
	private final ItemStack result;

	public InventoryCraftEvent(Player player, ItemStack result) {
		super(Type.CUSTOM_EVENT);
		this.player = player;
		this.result = result;
	}

	public Player getPlayer() {
		return player;
	}

	public ItemStack getResult() {
		return result;
	}
}
