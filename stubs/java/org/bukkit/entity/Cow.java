// Stand-in for Bukkit's Cow entity type, which the listeners test for.
package org.bukkit.entity;

public interface Cow extends Animals {
}
