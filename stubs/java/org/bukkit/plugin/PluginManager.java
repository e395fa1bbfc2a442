// Stand-in for Bukkit's PluginManager: holds the plugins by name, and callEvent hands each event to
// the listeners registered for its type, in the order they were registered.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.CustomEventListener;
import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityListener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;

public class PluginManager {
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();
	private final Map<Event.Type, List<Listener>> listeners = new EnumMap<Event.Type, List<Listener>>(Event.Type.class);

	/** Called by the server when it loads a plugin. */
	public void addPlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * Priority and plugin are ignored; Bukkit orders listeners by priority, not only registration
	 * order.
	 */
	public void registerEvent(Event.Type type, Listener listener, Event.Priority priority, Plugin plugin) {
		listeners.computeIfAbsent(type, t -> new ArrayList<Listener>()).add(listener);
	}

	public void callEvent(Event event) {
		// A listener's exception reaches the caller here, whereas Bukkit logs it and goes on.
		for (Listener listener : listeners.getOrDefault(event.getType(), new ArrayList<Listener>())) {
			switch (event.getType()) {
			case BLOCK_BREAK:
				((BlockListener) listener).onBlockBreak((BlockBreakEvent) event);
				break;
			case BLOCK_PLACE:
				((BlockListener) listener).onBlockPlace((BlockPlaceEvent) event);
				break;
			case ENTITY_DAMAGE:
				((EntityListener) listener).onEntityDamage((EntityDamageEvent) event);
				break;
			case PLAYER_JOIN:
				((PlayerListener) listener).onPlayerJoin((PlayerJoinEvent) event);
				break;
			case PLAYER_FISH:
				((PlayerListener) listener).onPlayerFish((PlayerFishEvent) event);
				break;
			case CUSTOM_EVENT:
				((CustomEventListener) listener).onCustomEvent(event);
			}
		}
	}
}
