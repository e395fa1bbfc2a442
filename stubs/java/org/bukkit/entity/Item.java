// Stand-in for Bukkit's Item entity: an item lying in the world, as a caught fish arrives.
package org.bukkit.entity;

public interface Item extends Entity {
}
