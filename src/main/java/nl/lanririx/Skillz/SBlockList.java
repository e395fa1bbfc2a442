/*
 * Awards skill progress when players break or place blocks. It maps each block type to a skill
 * name and an amount, and passes both to a SkillzGet helper built from the plugin. Each skill is
 * gated by an enabled flag on the plugin. The flag is read at event time, so changing it takes
 * effect on the next event.
 */
package nl.lanririx.Skillz;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class SBlockList extends BlockListener {
	public Skillz plugin;
	/**
	 * Created once per listener from the plugin; every award and the farming level lookup for
	 * leaves go through it.
	 */
	SkillzGet get;
	
	public SBlockList(Skillz skillz) {
		plugin = skillz;
		get = new SkillzGet(skillz);
	}

	public void onBlockBreak(BlockBreakEvent event) {
		Player p = event.getPlayer();
		Material m = event.getBlock().getType();
		
		// Diamond
		if(m.equals(Material.DIAMOND_ORE)) {
			// A disabled flag returns from the whole handler; since a block has one type, no later
			// branch could have matched anyway.
			if(!(plugin.miningenabled))	return;
			get.getSkills("Mining", p, 4);
		}
		// Iron
		if(m.equals(Material.IRON_ORE)) {
			if(!(plugin.miningenabled))	return;
			get.getSkills("mining", p, 2);
		}
		// Coal
		if(m.equals(Material.COAL_ORE)) {
			if(!(plugin.miningenabled))	return;
			get.getSkills("mining", p, 1);
		}
		// Stone
		if(m.equals(Material.STONE)) {
			if(!(plugin.miningenabled))	return;
			get.getSkills("mining", p, 1);
		}
		// Redstone
		if(m.equals(Material.REDSTONE_ORE)) {
			if(!(plugin.miningenabled))	return;
			get.getSkills("Mining", p, 3);
		}
		// Obsidian
		if(m.equals(Material.OBSIDIAN)) {
			if(!(plugin.miningenabled))	return;
			get.getSkills("mining", p, 3);
		}
		// Mossy
		if(m.equals(Material.MOSSY_COBBLESTONE)) {
			if(!(plugin.miningenabled))	return;
			get.getSkills("mining", p, 2);
		}
		
		// list blocks that you can gain xp from for each skill.
		if (m.equals(Material.DIRT) || m.equals(Material.GRASS) || m.equals(Material.GRAVEL) || m.equals(Material.SAND)) {
			if(!(plugin.digenabled)) return;
			get.getSkills("digging", p, 1);
		}
		if (m.equals(Material.LOG)) {
			if(!(plugin.woodenabled))	return;
			get.getSkills("woodcutting", p, 1);
		}
		// Only crops with data value 7, the fully grown stage, count, so breaking young crops
		// earns nothing.
		if(m.equals(Material.CROPS) && event.getBlock().getData() == 7) {
			if(!(plugin.farmingenabled))	return;
			get.getSkills("farming", p, 1);
		}
		if(m.equals(Material.LEAVES)) {
			if(!(plugin.farmingenabled))	return;
			int level = get.getLevel("farming", p);
			// chance is uniform in [0, 400), so an apple drops with probability level/400; a
			// farming level of 100 gives a 25% drop, and level 400 or more always drops.
			double chance = Math.random() * 400;
			if(level > chance) {
				p.getWorld().dropItemNaturally(event.getBlock().getLocation(), new ItemStack(Material.APPLE,1));
			}
		}
	}

	public void onBlockPlace(BlockPlaceEvent event) {
		// farming
		Material m = event.getBlock().getType();
		// Placing crops also counts as farming, so planting and later harvesting a fully grown
		// crop each award farming progress.
		if(m.equals(Material.CROPS)) {
			if(!(plugin.farmingenabled))	return;
			get.getSkills("farming", event.getPlayer(), 1);
		}
	}
	
}
