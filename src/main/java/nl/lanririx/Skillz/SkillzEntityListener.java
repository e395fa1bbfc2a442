/*
 * Applies skill effects when entities take damage. Suffocation and drowning damage to a player
 * credit Swimming, and fall damage credits acrobatics and is then reduced by level. When a player
 * hits a monster, animal or water mob, the held item's id picks Axes, Swords or Unarmed, and each
 * of these can raise the damage. Projectile damage from a player credits Archery and may add
 * damage. Each section checks a skillz.* permission when plugin.usePerm is set, and a failed check
 * returns from the whole handler, skipping every section after it.
 */
package nl.lanririx.Skillz;

import java.io.File;

import org.bukkit.Material;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.WaterMob;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageByProjectileEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityListener;

public class SkillzEntityListener extends EntityListener {
    static String maindir = "plugins/Skillz/";
    static File Settings = new File(maindir +"settings.txt");
    public Skillz plugin;
    public SkillzGet get;
    public SkillzEntityListener(Skillz plugin) {
        this.plugin = plugin;
        get = new SkillzGet(this);
    }
    public void onEntityDamage(EntityDamageEvent event){
    	Entity e = event.getEntity();
    	// dam is the damage before any change made here, and the fall branch also uses it as the
    	// acrobatics amount.
    	int dam = event.getDamage();
    	if(e instanceof Player) {
            EntityDamageEvent.DamageCause d = event.getCause();
            Player p = (Player)e;
            switch(d) {
            case SUFFOCATION:
            	if(plugin.usePerm){
            		if(!(plugin.Permissions.has(p, "skillz.swimming"))){
            			return;
            		}
            	}
            	get.getSkills("Swimming", p, 1);
            	break;
            case FALL:
            	if(plugin.usePerm){
            		if(!(plugin.Permissions.has(p, "skillz.acrobatics"))){
            			return;
            		}
            	}
            	// The fall damage itself goes to getSkills as the amount, so a 7-damage fall
            	// passes 7 rather than 1.
            	get.getSkills("acrobatics", p, dam);
            	int level = get.getLevel("acrobatics", p);
            	// Levels up to 5 give no reduction and send no message.
            	if(level > 5) {
                	// Integer division: level 23 gives 23/5 = 4, so damage 10 becomes 6.
                	int deduct = level / 5;
                	// The clamp keeps the reduction from exceeding the damage, so the message
                	// never reports more than was taken.
                	if(dam < deduct) deduct = dam;
                	String msg = getMessage(deduct);
                	p.sendMessage(msg);
                	if(dam > deduct) {
                		event.setDamage(dam - deduct);
                	} else event.setDamage(0);
                	}
            	break;
            case DROWNING:
            	if(plugin.usePerm){
            		if(!(plugin.Permissions.has(p, "skillz.swimming"))){
            			return;
            		}
            	}
            	// Drowning credits the same skill as suffocation.
            	get.getSkills("Swimming", p, 1);
            }
    	}
    	
    	if(event instanceof EntityDamageByEntityEvent) {
    		Entity att = ((EntityDamageByEntityEvent)event).getDamager();
    		Entity def = event.getEntity();
    		if(att instanceof Player) {
    			if(def instanceof Monster || def instanceof Animals || def instanceof WaterMob || def instanceof Cow) {
    				int itemId = ((Player)att).getItemInHand().getTypeId();
    				Player p = (Player)att;
    				// These held-item id sets do not overlap, so at most one of Axes and Swords
    				// runs per hit. An empty hand matches neither set.
    				if(itemId== 271 || itemId== 275 || itemId==279 || itemId==286){
    					 if(plugin.usePerm){
    				            if(!(plugin.Permissions.has(p, "skillz.axes"))){
    				            	return;
    				            }
    				    }
    					get.getSkills("Axes", p, 1);
    		    		int level = get.getLevel("Axes", p);
    		    		double rand = Math.random();
    		    		// This uses the same 400-scaled roll as the block skills. At level 100,
    		    		// the +6 damage lands on about one hit in four.
    		    		double chance = 400 * rand;
    		    		if(level > chance) {
    		    			event.setDamage(event.getDamage() + 6);
    		    			p.sendMessage("You chop a part of his body of!");
    		    		}
    				}
    				if(itemId == 267 || itemId == 268 || itemId == 272 || itemId == 276) {
    					 if(plugin.usePerm){
     				        	if(!(plugin.Permissions.has(p, "skillz.swords"))){
     				        		return;
     				        	}
    					 }
    					get.getSkills("Swords", p, 1);
    		    		int level = get.getLevel("Swords", p);
    		    		double rand = Math.random();
    		    		double chance = 400 * rand;
    		    		if(level > chance) {
    		    			event.setDamage(event.getDamage() + 6);
    		    			p.sendMessage("You strike extremely hard!");
    		    		}
    		    	}
    				if(p.getItemInHand().getType() == Material.AIR) {
    					 if(plugin.usePerm){
      				        	if(!(plugin.Permissions.has(p, "skillz.unarmed"))){
      				        		return;
      				        	}
      				    }
    					get.getSkills("Unarmed", p, 1);
    		    		int level = get.getLevel("Unarmed", p);
    		    		// Unarmed always adds damage, in steps of 8 levels. Level 20 adds 20/8 =
    		    		// 2, and level 7 adds nothing.
    		    		int damage = event.getDamage() + level / 8;
    		    		event.setDamage(damage);
    		    	}
    			}
    		}
    	}
    	// Archery credits the player behind a projectile hit for any target type, with the same
    	// roll and +6 bonus as melee.
    	if(event instanceof EntityDamageByProjectileEvent) {
    	Entity att = ((EntityDamageByProjectileEvent)event).getDamager();
    	if(att instanceof Player) {
    		 if(plugin.usePerm){
			        	if(!(plugin.Permissions.has(((Player)att), "skillz.archery"))){
			        		return;
			        	}
			 }
    		get.getSkills("Archery", (Player)att, 1);
    		int level = get.getLevel("Archery", (Player)att);
    		double rand = Math.random();
    		double chance = 400 * rand;
    		if(level > chance) {
    			event.setDamage(event.getDamage() + 6);
    			((Player)att).sendMessage("You shoot a point blank shot!");
    		}
    	}
    	
    	}
    }
	
	/**
	 * Every "DMG" in Skillz.fallMsg becomes the number. For example, a deduct of 4 turns "Saved
	 * DMG" into "Saved 4".
	 */
	public String getMessage(int dmg){
		return Skillz.fallMsg.replace("DMG", Integer.toString(dmg));
	}
	

}
