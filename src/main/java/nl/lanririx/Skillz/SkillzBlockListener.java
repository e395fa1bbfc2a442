/*
 * Turns block breaking and placing into skill progress. Each event first rereads every property
 * file under plugins/Skillz/Skillz/. Where a file's Uses matches the event and its Items id
 * matches the block, the file's base name goes to getSkills as the skill. Breaking then runs fixed
 * checks for Mining, Farming, Woodcutting, Digging and Applefarmer, each gated by a skillz.*
 * permission when plugin.usePerm is set. All but Applefarmer roll a chance that grows with the
 * getLevel result to drop an item stack. Placing crops adds Farming.
 */
package nl.lanririx.Skillz;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockListener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;

public class SkillzBlockListener extends BlockListener {
    /**
     * This path is relative to the server's working directory, and the custom skill files sit in
     * its Skillz subfolder.
     */
    static String maindir = "plugins/Skillz/";
    public Skillz plugin;
    public SkillzGet get;
    /**
     * onBlockBreak reads plugin.usePerm and plugin.Permissions, so it needs plugin set as this
     * constructor does.
     */
    public SkillzBlockListener(Skillz plugin) {
        this.plugin = plugin;
        get = new SkillzGet(this);
    }
    /**
     * Reuses a given SkillzGet instead of creating one, and assigns only get.
     */
    public SkillzBlockListener(SkillzGet get) {
    	this.get = get;
    }
    public void onBlockBreak(BlockBreakEvent event) {
        Block block = event.getBlock();
        String fileName;
        String name;
        String itemlist;
        Player p = event.getPlayer();
        File dir = new File(maindir+"Skillz/");
        File[] files = dir.listFiles();
        // Files are reread on every event, so edits apply to the next break without a reload. A
        // file that fails to load or parse has its trace printed and is skipped.
        for (File f : files) {
            Properties prop = new Properties();
            try {
                FileInputStream in = new FileInputStream(f);
            prop.load(in);
            
            String use = prop.getProperty("Uses");
            in.close();
            // A file without a "Uses" key yields null here, which matches no event.
            if ("BLOCK_BREAK".equalsIgnoreCase(use)) {
            	itemlist = prop.getProperty("Items");
                // "Items" must parse as one integer. A list or a non-number throws
                // NumberFormatException, which the catch below reports before the next file.
                if (block.getTypeId() == Integer.parseInt(itemlist)) {
                	fileName = f.getName();
                	// The skill name is the file name minus its last extension, e.g. "Mining.txt"
                	// gives "Mining", and "Mining" stays "Mining". It is also the permission suffix.
                	name = fileName.lastIndexOf('.') < 0 ? fileName : fileName.substring(0, fileName.lastIndexOf('.'));
                	// A player lacking skillz.<name> ends the whole handler here, so later files
                	// and the built-in skills below are not checked for this break.
                	if(plugin.usePerm){
                		if(plugin.Permissions.has(p, "skillz." + name)){
                			 get.getSkills(name, p, 1);
                		} else return;
                	} else {
                		 get.getSkills(name, p, 1);
                	}
                }
            }
            } catch (IOException | NumberFormatException e) {e.printStackTrace();}
        }
        Material m = block.getType();
        // m holds the same type as block.getType(). Mining covers stone and five ore types.
        if (block.getType() == Material.STONE || block.getType() == Material.REDSTONE_ORE || block.getType() == Material.COAL_ORE || block.getType() == Material.DIAMOND_ORE || block.getType() == Material.GOLD_ORE || block.getType() == Material.IRON_ORE) {
        	// As with each built-in skill below, a missing permission returns from the handler and
        	// skips every later section.
        	if(plugin.usePerm){
                if(!(plugin.Permissions.has(p, "skillz.mining"))){
                	return;
                }
        	}
        	get.getSkills("Mining", p, 1);
        	int level = get.getLevel("Mining", p);
        	double rand = Math.random();
        	// The bonus chance is level/750 per break. At level 75, 750*rand stays below 75 only
        	// when rand < 0.1, so about one break in ten drops. Level 750 or more always drops.
        	double chance = 750 * rand;
        	if(level > chance) {
        		Location loc = block.getLocation();
        		// Each type maps to its own stack at the block's location, and stacks built
        		// without a count hold one item.
        		if(m == Material.STONE) block.getWorld().dropItemNaturally(loc, new ItemStack(Material.COBBLESTONE, 1));
            	if(m == Material.REDSTONE_ORE) block.getWorld().dropItemNaturally(loc, new ItemStack(Material.REDSTONE, 4));
               	if(m == Material.COAL_ORE) block.getWorld().dropItemNaturally(loc, new ItemStack(Material.COAL, 2));
               	if(m == Material.GOLD_ORE) block.getWorld().dropItemNaturally(loc, new ItemStack(Material.GOLD_ORE));
               	if(m == Material.DIAMOND_ORE) block.getWorld().dropItemNaturally(loc, new ItemStack(Material.DIAMOND));
               	if(m == Material.IRON_ORE) block.getWorld().dropItemNaturally(loc, new ItemStack(Material.IRON_ORE, 3));
        		}
        }
        // A crop break counts only when its data value is exactly 7.
        if(m == Material.CROPS && block.getData() == 7) {
        	if(plugin.usePerm){
                if(!(plugin.Permissions.has(p, "skillz.farming"))){
                	return;
                }
        	}
        	get.getSkills("Farming", p, 1);
        	int level = get.getLevel("Farming", p);
        	double rand = Math.random();
        	// This is the same roll with 400 in place of 750. At level 40 there is about a 10%
        	// chance of one seed plus one wheat.
        	double chance = 400 * rand;
        	if(level > chance) {
        		Location loc = block.getLocation();
        		block.getWorld().dropItemNaturally(loc, new ItemStack(Material.SEEDS, 1));
            	block.getWorld().dropItemNaturally(loc, new ItemStack(Material.WHEAT, 1));
        	}
        }
        
        
        
        if(block.getType() == Material.LOG) {
        	if(plugin.usePerm){
                if(!(plugin.Permissions.has(p, "skillz.woodcutting"))){
                	return;
                }
        	}
        	get.getSkills("Woodcutting", p, 1);
        	int level = get.getLevel("Woodcutting", p);
        	double rand = Math.random();
        	double chance = 400 * rand;
        	if(level > chance) {
        		Location loc = block.getLocation();
        		// On success the drop is one item of the block's material, built from the type
        		// alone.
        		block.getWorld().dropItemNaturally(loc, new ItemStack(block.getType()));
        	}
        }
        
        // Grass gets dirt as its bonus, while dirt, sand and gravel drop their own type.
        if(m == Material.DIRT || m == Material.SAND || m == Material.GRAVEL || m == Material.GRASS) {
        	if(plugin.usePerm){
                if(!(plugin.Permissions.has(p, "skillz.digging"))){
                	return;
                }
        	}
        	get.getSkills("Digging", p, 1);
        	int level = get.getLevel("Digging", p);
        	double rand = Math.random();
        	double chance = 400 * rand;
        	if(level > chance) {
        		Location loc = block.getLocation();
        		if(m == Material.GRASS) block.getWorld().dropItemNaturally(loc, new ItemStack(Material.DIRT, 1));
        		else
        		block.getWorld().dropItemNaturally(loc, new ItemStack(block.getType()));
        	}
        }
        
        
        // Applefarmer only passes progress to getSkills and has no bonus roll.
        if(m == Material.LEAVES) {
			if(plugin.usePerm){
                if(!(plugin.Permissions.has(p, "skillz.applefarmer"))){
                	return;
                }
			}
        	get.getSkills("Applefarmer", p, 1);
        }
        
    }
    
    /**
     * Runs the same file scan as onBlockBreak, but for Uses BLOCK_PLACE, and placing checks no
     * permissions anywhere.
     */
    public void onBlockPlace(BlockPlaceEvent event) {
        Block block = event.getBlock();
        String fileName;
        String name;
        String itemlist;
        Player p = event.getPlayer();
        File dir = new File(maindir+"Skillz/");
        File[] files = dir.listFiles();
        for (File f : files) {
            Properties prop = new Properties();
            try {
                FileInputStream in = new FileInputStream(f);
            try {
                prop.load(in);
                // The stream is closed before parsing. A bad Items value is therefore caught by
                // the inner handler, while the outer one covers only a file that cannot be opened.
                in.close();
                String use = prop.getProperty("Uses");
                if ("BLOCK_PLACE".equalsIgnoreCase(use)) {
                    itemlist = prop.getProperty("Items");
                    if (block.getTypeId() == Integer.parseInt(itemlist)) {
                        fileName = f.getName();
                        name = fileName.lastIndexOf('.') < 0 ? fileName : fileName.substring(0, fileName.lastIndexOf('.'));
                        get.getSkills(name, p, 1);
                    }
                } } catch (IOException | NumberFormatException e) {e.printStackTrace();}
            } catch (FileNotFoundException e) {e.printStackTrace();}
        }
        // Any crop placement credits Farming, whatever its data value.
        if(block.getType() == Material.CROPS) {
        	get.getSkills("Farming", p, 1);
        }
    }
}
