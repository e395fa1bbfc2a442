// Stand-in for Bukkit's Block: a material with its data value, in a world.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {
	private final World world;
	private final Material type;
	private final byte data;

	public Block(World world, Material type, byte data) {
		this.world = world;
		this.type = type;
		this.data = data;
	}

	public Material getType() {
		return type;
	}

	public int getTypeId() {
		return type.getId();
	}

	public byte getData() {
		return data;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location();
	}
}
