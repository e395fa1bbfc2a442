/*
 * Starts the plugin in this order: it merges the settings file over built-in defaults, picks the
 * file store, SQLite or MySQL from two flags, optionally hooks the Permissions plugin, creates the
 * Skillz table on first use, and only then registers the listeners. A database that will not open
 * ends onEnable early, so no listener is registered and the plugin stays inert. It also answers
 * /skills by passing players on to SkillCommandHandler.
 */
package nl.lanririx.Skillz;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Logger;

import nl.lanririx.Skills.SkillCommandHandler;
import nl.lanririx.mysql.mysqlCore;
import nl.lanririx.sqllitelib.sqlCore;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import com.nijiko.permissions.PermissionHandler;

/**
 * The plugin that the server starts. It reads plugins/Skillz/settings.txt, writing it with the
 * defaults when it is missing, opens the store that the settings pick and registers the listeners.
 */
public class Skillz extends JavaPlugin {
	static String maindir = "plugins/Skillz/";
	public final Logger log = Logger.getLogger("Minecraft");
	public boolean usePerm;
	public boolean useSql;
	public boolean useMySQL;
	public PermissionHandler Permissions;
	/** The SQLite or MySQL connection that the settings chose, or null for the file store. */
	public sqlCore dbManager;
	/**
	 * Static templates are replaced from the settings at each onEnable.
	 */
	public static String lvlMsg;
	public static String fallMsg;
	/** Read by the older listeners SBlockList and SEntList, which are not registered. */
	public boolean miningenabled = true, digenabled = true, woodenabled = true, farmingenabled = true,
			acrenabled = true, swimenabled = true, swordsenabled = true, axesenabled = true,
			unarmedenabled = true, arcenabled = true;

	@Override
	public void onEnable() {
		new File(maindir + "users/").mkdirs();
		new File(maindir + "Skillz/").mkdirs();
		// The defaults go in first so that load overrides only the keys the file names. A file
		// holding just lvlMsg keeps every other default, and an existing file is never rewritten.
		Properties settings = new Properties();
		settings.setProperty("usePerm", "false");
		settings.setProperty("useSql", "false");
		settings.setProperty("useMySQL", "false");
		settings.setProperty("mysqlHost", "localhost");
		settings.setProperty("mysqlPort", "3306");
		settings.setProperty("mysqlDatabase", "minecraft");
		settings.setProperty("mysqlUser", "root");
		settings.setProperty("mysqlPassword", "");
		settings.setProperty("lvlMsg", "You reached level LEVEL in SKILL!");
		settings.setProperty("fallMsg", "You rolled and took DMG less damage!");
		try {
			if (SkillzEntityListener.Settings.exists()) {
				try (FileInputStream in = new FileInputStream(SkillzEntityListener.Settings)) { settings.load(in); }
			} else {
				try (FileOutputStream out = new FileOutputStream(SkillzEntityListener.Settings)) {
					settings.store(out, "Skillz settings: useSql for SQLite, useMySQL for MySQL, neither for files");
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// parseBoolean gives false for anything but "true" in any case, so a missing or misspelt
		// value turns a feature off.
		usePerm = Boolean.parseBoolean(settings.getProperty("usePerm"));
		useSql = Boolean.parseBoolean(settings.getProperty("useSql"));
		useMySQL = Boolean.parseBoolean(settings.getProperty("useMySQL"));
		lvlMsg = settings.getProperty("lvlMsg");
		fallMsg = settings.getProperty("fallMsg");

		PluginManager pm = getServer().getPluginManager();
		// The handler comes from the loaded Permissions plugin. Without that plugin, usePerm is
		// switched off and Permissions stays null.
		if (usePerm) {
			Plugin permissions = pm.getPlugin("Permissions");
			if (permissions != null) {
				Permissions = ((com.nijikokun.bukkit.Permissions.Permissions) permissions).getHandler();
			} else {
				log.info("[Skillz] Permissions plugin not found, every player gets every skill.");
				usePerm = false;
			}
		}

		// SQLite needs useSql alone and MySQL needs useMySQL alone. With both set, neither branch
		// runs and dbManager stays null, as with the file store.
		try {
			if (useSql && !useMySQL) {
				dbManager = new sqlCore(log, new File(maindir + "Skillz.db"));
				SkillzPlayerListener.sqLite(dbManager);
			} else if (useMySQL && !useSql) {
				mysqlCore mysql = new mysqlCore(log, settings.getProperty("mysqlHost"), settings.getProperty("mysqlPort"),
						settings.getProperty("mysqlDatabase"), settings.getProperty("mysqlUser"), settings.getProperty("mysqlPassword"));
				dbManager = mysql;
				SkillzPlayerListener.mySql(mysql);
			}
		} catch (SQLException e) {
			// Returning here skips table creation and listener registration.
			log.severe("[Skillz] Could not open the database, the plugin stays off: " + e.getMessage());
			return;
		}
		// The users' files are copied in once, when the table is made.
		if (dbManager != null && !dbManager.checkTable("Skillz")) {
			// useSql can pick the copy target because a non-null dbManager here means exactly one
			// flag is set.
			dbManager.sqlQuery("CREATE TABLE Skillz (player VARCHAR(32), skill VARCHAR(32), xp INT, level INT);");
			if (useSql) new SkillzGet(this).toSql();
			else new SkillzGet(this).toMySQL();
		}

		// The break and place events go to the same block listener instance, and the join and fish
		// events go to the same player listener.
		SkillzBlockListener blockListener = new SkillzBlockListener(this);
		SkillzPlayerListener playerListener = new SkillzPlayerListener(this);
		pm.registerEvent(Event.Type.BLOCK_BREAK, blockListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.BLOCK_PLACE, blockListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.ENTITY_DAMAGE, new SkillzEntityListener(this), Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_JOIN, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.PLAYER_FISH, playerListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.CUSTOM_EVENT, new CustomEvents(this), Event.Priority.Normal, this);
		log.info("[Skillz] enabled.");
	}

	/**
	 * Returning false for other command names tells the server the command was not handled.
	 * Returning true after a reply means no usage text, and that includes the console, which gets
	 * a refusal instead.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!command.getName().equalsIgnoreCase("skills")) return false;
		if (sender instanceof Player) SkillCommandHandler.sendSkills((Player) sender);
		else sender.sendMessage("Only players have skills.");
		return true;
	}
}
