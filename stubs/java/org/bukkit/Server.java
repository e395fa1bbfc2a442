// Stand-in for the Minecraft server: one world, the players by name, the Permissions plugin, and a
// plugin manager. load() starts the plugin that plugin.yml names, as the server does, and
// dispatchCommand hands a command to the plugin that declares it.
package org.bukkit;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.nijikokun.bukkit.Permissions.Permissions;

import standin.StandInPlayer;

public class Server {
	public final World world = new World();
	public final Permissions permissions = new Permissions();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	private final Map<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();

	public Server() {
		pluginManager.addPlugin("Permissions", permissions);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** The player of that name, who comes into being when first named. */
	public StandInPlayer getPlayer(String name) {
		return players.computeIfAbsent(name, n -> new StandInPlayer(this, n));
	}

	/** Loads, registers and enables the plugin whose plugin.yml is on the class path. */
	public JavaPlugin load() throws Exception {
		Map<String, Object> description;
		try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.initialize(this);
		pluginManager.addPlugin((String) description.get("name"), plugin);
		Object declared = description.get("commands");
		if (declared instanceof Map) {
			for (Object name : ((Map<?, ?>) declared).keySet()) commands.put((String) name, plugin);
		}
		plugin.onEnable();
		return plugin;
	}

	/** Runs a line such as "/skills" for the sender; false when no plugin declares the command. */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.replaceFirst("^/", "").split(" ");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		if (plugin == null) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		return plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
	}
}
