// Stand-in for Bukkit's Fish entity type, which the listeners test for.
package org.bukkit.entity;

public interface Fish extends Entity {
}
