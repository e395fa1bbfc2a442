// Stand-in for Bukkit's Listener: what the plugin manager delivers events to.
package org.bukkit.event;

public interface Listener {
}
