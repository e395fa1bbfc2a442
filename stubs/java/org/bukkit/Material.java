// Stand-in for Bukkit's Material: the materials that the plugin names, with their real item ids.
package org.bukkit;

public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), COBBLESTONE(4), SAND(12), GRAVEL(13), GOLD_ORE(14),
	IRON_ORE(15), COAL_ORE(16), LOG(17), LEAVES(18), GLASS(20), MOSSY_COBBLESTONE(48), OBSIDIAN(49),
	DIAMOND_ORE(56), CROPS(59), REDSTONE_ORE(73), IRON_AXE(258), APPLE(260), BOW(261), ARROW(262),
	COAL(263), DIAMOND(264), IRON_SWORD(267), WOOD_SWORD(268), WOOD_AXE(271), STONE_SWORD(272),
	STONE_AXE(275), DIAMOND_SWORD(276), DIAMOND_AXE(279), GOLD_AXE(286), SEEDS(295), WHEAT(296),
	REDSTONE(331);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
