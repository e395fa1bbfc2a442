// Stand-in for Bukkit's Player: the members that the plugin calls.
package org.bukkit.entity;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

public interface Player extends LivingEntity, CommandSender {
	String getName();

	ItemStack getItemInHand();

	World getWorld();

	Server getServer();
}
