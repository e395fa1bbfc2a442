/*
 * Credits Fletching when a player crafts through the bukkitcontrib inventory events. A crafted
 * result with type id 262 sends the skill name, the crafting player and an amount of 1 to
 * SkillzGet.getSkills.
 */
package nl.lanririx.Skillz;

import org.bukkit.inventory.ItemStack;
import org.bukkitcontrib.event.inventory.InventoryCraftEvent;
import org.bukkitcontrib.event.inventory.InventoryListener;
import org.bukkitcontrib.player.ContribPlayer;

public class CustomEvents extends InventoryListener{
	
	private SkillzGet get;
    public Skillz plugin;

    public CustomEvents(Skillz plugin) {
        this.plugin = plugin;
        get = new SkillzGet(this);
    }
    @Override
    public void onInventoryCraft(InventoryCraftEvent event) {
    	ContribPlayer p = (ContribPlayer) event.getPlayer();
    	ItemStack crafted = event.getResult();
    	// Any other result id leaves the crafting event without skill progress.
    	if(crafted.getTypeId() == 262) {
    	get.getSkills("Fletching", p, 1);
    	}
    }
}
