// Stand-in for Bukkit's Location: the place of a block; nothing reads its coordinates here.
package org.bukkit;

public class Location {
}
