// The example: it plays the server's part and no more. It loads and enables the plugin that
// plugin.yml names, then reads one action per line from standard input, fires it through the
// plugin manager and prints what the player is told and what drops. The plugin writes plugins/ in
// the folder it runs in. The actions:
//   join NAME | break NAME MATERIAL [DATA] | place NAME MATERIAL [DATA]
//   damage NAME FALL|DROWNING|SUFFOCATION AMOUNT
//   hit NAME MONSTER|ANIMAL|COW|WATERMOB ITEM|AIR [AMOUNT] | shoot NAME MOB [AMOUNT]
//   fish NAME | craft NAME ITEM | grant NAME NODE | NAME /COMMAND (console /COMMAND for the console)
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Cow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.entity.WaterMob;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageByProjectileEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkitcontrib.event.inventory.InventoryCraftEvent;

public class Example {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			if (line.isBlank()) continue;
			System.out.println("> " + line);
			try {
				Event event = act(server, line);
				if (event instanceof EntityDamageEvent) System.out.println("  damage: " + ((EntityDamageEvent) event).getDamage());
			} catch (RuntimeException e) {
				System.out.println("  cannot do that: " + e);
			}
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("console")) continue;
			StandInPlayer player = server.getPlayer(w[1].startsWith("/") ? w[0] : w[1]);
			for (String message : player.messages) System.out.println("  " + player.getName() + " is told: " + message);
			for (ItemStack drop : server.world.drops) System.out.println("  drops: " + drop);
			player.messages.clear();
			server.world.drops.clear();
		}
	}

	/** Fires one action through the server's plugin manager; gives the event, or null for a command or a grant. */
	public static Event act(Server server, String line) {
		String[] w = line.trim().split("\\s+");
		if (w[1].startsWith("/")) {
			server.dispatchCommand(w[0].equals("console") ? message -> System.out.println("  console is told: " + message)
					: server.getPlayer(w[0]), line.substring(line.indexOf('/')));
			return null;
		}
		StandInPlayer player = server.getPlayer(w[1]);
		Event event;
		switch (w[0]) {
		case "join":
			event = new PlayerJoinEvent(player);
			break;
		case "break":
		case "place":
			Block block = new Block(server.world, Material.valueOf(w[2]), w.length > 3 ? Byte.parseByte(w[3]) : 0);
			event = w[0].equals("break") ? new BlockBreakEvent(block, player) : new BlockPlaceEvent(block, player);
			break;
		case "damage":
			event = new EntityDamageEvent(player, DamageCause.valueOf(w[2]), Integer.parseInt(w[3]));
			break;
		case "hit":
			player.setItemInHand(new ItemStack(Material.valueOf(w[3])));
			event = new EntityDamageByEntityEvent(player, mob(w[2]), DamageCause.ENTITY_ATTACK, w.length > 4 ? Integer.parseInt(w[4]) : 4);
			break;
		case "shoot":
			player.setItemInHand(new ItemStack(Material.BOW));
			event = new EntityDamageByProjectileEvent(player, mob(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 4);
			break;
		case "fish":
			event = new PlayerFishEvent(player, new Item() {});
			break;
		case "craft":
			event = new InventoryCraftEvent(player, new ItemStack(Material.valueOf(w[2])));
			break;
		case "grant":
			server.permissions.getHandler().grant(player.getName(), w[2]);
			return null;
		default:
			throw new IllegalArgumentException("no action " + w[0]);
		}
		server.getPluginManager().callEvent(event);
		return event;
	}

	private static Entity mob(String kind) {
		switch (kind) {
		case "MONSTER":
			return new Monster() {};
		case "ANIMAL":
			return new Animals() {};
		case "COW":
			return new Cow() {};
		case "WATERMOB":
			return new WaterMob() {};
		default:
			throw new IllegalArgumentException("no mob " + kind);
		}
	}
}
