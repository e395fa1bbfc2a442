// Stand-in for Bukkit's World: it keeps what drops, so that the example and the tests can show it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
	public final List<ItemStack> drops = new ArrayList<ItemStack>();

	public void dropItemNaturally(Location location, ItemStack item) {
		drops.add(item);
	}
}
