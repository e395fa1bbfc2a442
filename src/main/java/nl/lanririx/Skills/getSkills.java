/*
 * Lists a player's skills from the properties file when neither store flag is set, or from the
 * Skillz table when exactly one is; with both set it only logs. Both paths format lines through
 * send, in skill-name order.
 */
package nl.lanririx.Skills;

import java.io.FileInputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;
import java.util.TreeSet;

import nl.lanririx.Skillz.Skillz;

import org.bukkit.entity.Player;

/**
 * Sends the player one line for each skill it holds in the active store, with its XP and level.
 */
public class getSkills {
	public getSkills(Player player) {
		Skillz plugin = (Skillz) player.getServer().getPluginManager().getPlugin("Skillz");
		if (!plugin.useSql && !plugin.useMySQL) {
			Properties prop = new Properties();
			// If the file cannot be read, the trace is printed and prop stays empty, so the player
			// gets no lines.
			try (FileInputStream in = new FileInputStream("plugins/Skillz/users/" + player.getName() + ".txt")) {
				prop.load(in);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The TreeSet sorts the names so the file store lists alphabetically, as ORDER BY does
			// for the table. Each value is "xp;level", so "mining=5;1" becomes "mining: 5 XP,
			// level 1".
			for (String skill : new TreeSet<String>(prop.stringPropertyNames())) {
				String[] xpLevel = prop.getProperty(skill).split(";");
				send(player, skill, xpLevel[0], xpLevel[1]);
			}
		} else if (plugin.useSql != plugin.useMySQL) {
			ResultSet set = plugin.dbManager.sqlQuery("SELECT skill, xp, level FROM Skillz WHERE player = ? ORDER BY skill;", player.getName());
			try {
				while (set.next()) send(player, set.getString("skill"), set.getString("xp"), set.getString("level"));
			} catch (SQLException e) {
				e.printStackTrace();
			}
		} else {
			plugin.log.info("[Skillz] SQLLite is true, and MySQL Too. Nothing is saved until changed.");
		}
	}

	private static void send(Player player, String skill, String xp, String level) {
		player.sendMessage(skill + ": " + xp + " XP, level " + level);
	}
}
