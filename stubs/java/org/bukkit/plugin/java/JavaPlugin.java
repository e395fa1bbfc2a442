// Stand-in for Bukkit's JavaPlugin: the class that a plugin's main class extends.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	private Server server;

	/** Called by the server before it enables the plugin. */
	public void initialize(Server server) {
		this.server = server;
	}

	public Server getServer() {
		return server;
	}

	public abstract void onEnable();

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
