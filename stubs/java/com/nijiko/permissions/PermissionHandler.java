// Stand-in for the Permissions plugin's PermissionHandler: has() answers from the nodes that the
// host granted to each player.
package com.nijiko.permissions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.entity.Player;

public class PermissionHandler {
	private final Map<String, Set<String>> nodes = new HashMap<String, Set<String>>();

	/** The host's part: gives the player the node. */
	public void grant(String player, String node) {
		nodes.computeIfAbsent(player, p -> new HashSet<String>()).add(node);
	}

	public boolean has(Player player, String node) {
		return nodes.getOrDefault(player.getName(), new HashSet<String>()).contains(node);
	}
}
