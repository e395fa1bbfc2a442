/*
 * Awards combat and survival skill progress from damage events through a SkillzGet helper. A
 * damaged player is checked first for fall or drowning damage, and both return before any attacker
 * check. Otherwise, for damage caused by an entity, the attacker's held item or the arrow's
 * shooter picks the skill. Each award is gated by a plugin enabled flag read per event.
 */
package nl.lanririx.Skillz;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityListener;

public class SEntList extends EntityListener {
	public Skillz plugin;
	SkillzGet get;
	
	public SEntList (Skillz skillz) {
		plugin = skillz;
		get = new SkillzGet(skillz);
	}
	
	public void onEntityDamage(EntityDamageEvent event) {
		// Cancelled damage earns nothing for anyone.
		if(event.isCancelled()) return;
		EntityDamageEvent.DamageCause c = event.getCause();
		Entity e = event.getEntity();
		
		
		//RAWR! acrobatics
		
		
		if(e instanceof Player) {
			switch (c) {
			case FALL:
				if (!(plugin.acrenabled)) return;
				// The fall's damage becomes the award amount, so a fall dealing 5 damage gives 5
				// Acrobatics progress.
				int damage = event.getDamage();
				get.getSkills("Acrobatics", (Player) e, damage);
				return;
			case DROWNING:
				if(!(plugin.swimenabled)) return;
				get.getSkills("swimming", (Player) e, 1);
				return;
			// Other causes fall through, so a player hurt by another entity still lets the
			// attacker be credited below.
			default:
				break;
			}
		}
		
		// swords/axes/bows/fists ftw 
		
		if(event instanceof EntityDamageByEntityEvent) {
			Entity att =  ((EntityDamageByEntityEvent) event).getDamager();
			// melee!
			if(att instanceof Player) {
				Player p = (Player) att;
				// Only the four sword and four axe materials and an empty hand award melee skill;
				// any other held item awards nothing.
				Material m = p.getItemInHand().getType();
				// swords
				if(m.equals(Material.WOOD_SWORD) || m.equals(Material.IRON_SWORD) || m.equals(Material.STONE_SWORD) || m.equals(Material.DIAMOND_SWORD)) {
					if(!(plugin.swordsenabled)) return;
					get.getSkills("Swords", p, 1);
					return;
				// axes
				} else if (m.equals(Material.WOOD_AXE) || m.equals(Material.IRON_AXE) || m.equals(Material.STONE_AXE) || m.equals(Material.DIAMOND_AXE)) {
					if(!(plugin.axesenabled)) return;
					get.getSkills("Axes", p, 1);
					return;
				// unarmed
				} else if (p.getItemInHand().getType() == Material.AIR) {
					if(!(plugin.unarmedenabled)) return;
					get.getSkills("unarmed", p, 1);
					return;
				}
				
			}
			// projectiles!
			if(att instanceof Arrow) {
				// Arrows credit their shooter, and only when that shooter is a player; arrows from
				// other entities award nothing.
				LivingEntity ent = ((Arrow) att).getShooter();
				if(ent instanceof Player) {
					if(!(plugin.arcenabled)) return;
					Player p = (Player) ent;
					get.getSkills("Archery", p, 1);
					return;
				}
				// TODO: web shooting / FIRE! / ghast shooting
			}
			
			// TODO: claymore?
		}
	}

	public String getMessage(int dmg) {
		// String.replace swaps every DMG placeholder in the shared fall message, so dmg 4 turns
		// each DMG into 4.
		return Skillz.fallMsg.replace("DMG", Integer.toString(dmg));
	}
}
