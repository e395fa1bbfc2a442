// Stand-in for a player on the server: every one is a BukkitContrib ContribPlayer, and it keeps
// what it is told.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkitcontrib.player.ContribPlayer;

public class StandInPlayer implements ContribPlayer {
	public final List<String> messages = new ArrayList<String>();
	private final Server server;
	private final String name;
	private ItemStack itemInHand = new ItemStack(Material.AIR);

	public StandInPlayer(Server server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	public World getWorld() {
		return server.world;
	}

	public Server getServer() {
		return server;
	}
}
