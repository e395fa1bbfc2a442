// Stand-in for Bukkit's Entity entity type, which the listeners test for.
package org.bukkit.entity;

public interface Entity {
}
