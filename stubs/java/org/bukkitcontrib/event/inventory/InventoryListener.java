// Stand-in for BukkitContrib's InventoryListener: registered for CUSTOM_EVENT, it hands craft
// events to onInventoryCraft.
package org.bukkitcontrib.event.inventory;

import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;

public class InventoryListener extends CustomEventListener {
	@Override
	public void onCustomEvent(Event event) {
		if (event instanceof InventoryCraftEvent) onInventoryCraft((InventoryCraftEvent) event);
	}

	public void onInventoryCraft(InventoryCraftEvent event) {
	}
}
