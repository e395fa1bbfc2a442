/*
 * Sets up per-player skill storage on join and credits Fishing on a catch. onPlayerJoin picks a
 * store from plugin.useSql and plugin.useMySQL. With neither flag set, it writes a properties file
 * under plugins/Skillz/users/ holding ten skills at zero. With exactly one set, it looks for an
 * existing row for the player and, if there is none, inserts one row per skill with xp and level
 * zero. With both set, it only logs that nothing will be saved. The SQLite and MySQL handles are
 * static and must be set through sqLite and mySql before a join in those modes.
 */
package nl.lanririx.Skillz;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import nl.lanririx.mysql.mysqlCore;
import nl.lanririx.sqllitelib.sqlCore;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;

public class SkillzPlayerListener extends PlayerListener {
	static String maindir = "plugins/Skillz/";
	static final String sep = System.getProperty("line.separator");
    public Skillz plugin;
    public SkillzGet get;
    /**
     * Shared by all instances. It is set by sqLite and used only for the existence check, while
     * the SQLite inserts go through plugin.dbManager.
     */
    public static sqlCore db;
    /**
     * Set by mySql, and used for both the existence check and the inserts in MySQL mode.
     */
    public static mysqlCore dbs;
    public SkillzPlayerListener(Skillz plugin) {
        this.plugin = plugin;
        get = new SkillzGet(this);
    }
    
    @Override
    public void onPlayerJoin(PlayerJoinEvent event){
    	String p = event.getPlayer().getName();
    	
    	if (!plugin.useSql && !plugin.useMySQL){

    		String file = maindir + "users/" + p + ".txt";
    		File fil = new File(file);
    		// An existing file is never rewritten, so stored values survive a rejoin.
    		if(!fil.exists()){

    			try { 
    				fil.createNewFile();
    				Properties prop = new Properties();
    				// Each value is XP and level joined by ';', matching the header that store
    				// writes.
    				prop.put("acrobatics","0;0"); 
    				prop.put("archery","0;0");
    				prop.put("digging","0;0");
    				prop.put("swords","0;0");
    				prop.put("woodcutting","0;0");
    				prop.put("unarmed","0;0");
    				prop.put("axes","0;0");
    				prop.put("swimming","0;0");
    				prop.put("farming","0;0");
    				prop.put("mining","0;0");
    				// store writes the full file after createNewFile left it empty, and
    				// try-with-resources closes the stream even if store throws.
    				try (FileOutputStream out = new FileOutputStream(file)) { prop.store(out, "[Skill]=[XP];[Level]"); }
    			} catch (IOException e) {
    				e.printStackTrace();
    			}
    		} 
    	} else if (plugin.useSql && !plugin.useMySQL) {
        	// quotes are doubled so the name cannot break out of the SQL string literal
        	String sqlName = p.replace("'", "''");
        	// Only whether any row exists matters, and none of the player's columns are read.
        	String query = "SELECT * FROM skillz WHERE player = '" + sqlName + "'";
        	ResultSet res = db.sqlQuery(query);
        	try {
				// If next() throws, the trace is printed and the inserts below still run.
				if (res.next()){
					return;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
        	// Ten inserts, one per skill, mirror the keys of the file store, and each goes through
        	// plugin.dbManager rather than the static db.
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'acrobatics', 0, 0);";
        	plugin.dbManager.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'archery' , 0 , 0);";
        	plugin.dbManager.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'digging' , 0 , 0);";
        	plugin.dbManager.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'swords' , 0 , 0);";
        	plugin.dbManager.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'woodcutting' , 0 , 0);";
        	plugin.dbManager.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'unarmed' , 0 , 0);";
        	plugin.dbManager.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'axes' , 0 , 0);";
        	plugin.dbManager.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'swimming' , 0 , 0);";
        	plugin.dbManager.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'farming' , 0 , 0);";
        	plugin.dbManager.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'mining' , 0 , 0);";
        	plugin.dbManager.insertQuery(query);
        	plugin.log.info("Skillz SQL Entry created for " + p + "!");

    	} else if(!plugin.useSql && plugin.useMySQL){
        	// quotes are doubled so the name cannot break out of the SQL string literal
        	String sqlName = p.replace("'", "''");
        	String query = "SELECT * FROM skillz WHERE player='" + sqlName + "';";
        	ResultSet res = dbs.sqlQuery(query);
			// Any existing row for this player skips creation, as in SQLite.
			try {
				if (res.next()){
					return;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			
        	// These are the same ten rows as in SQLite mode, sent through the static dbs handle.
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'acrobatics', 0, 0);";
        	dbs.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'archery' , 0 , 0);";
        	dbs.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'digging' , 0 , 0);";
        	dbs.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'swords' , 0 , 0);";
        	dbs.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'woodcutting' , 0 , 0);";
        	dbs.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'unarmed' , 0 , 0);";
        	dbs.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'axes' , 0 , 0);";
        	dbs.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'swimming' , 0 , 0);";
        	dbs.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'farming' , 0 , 0);";
        	dbs.insertQuery(query);
        	query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('"+sqlName+"', 'mining' , 0 , 0);";
        	dbs.insertQuery(query);
        	plugin.log.info("Skillz MySQL Entry created for " + p + "!");
		} else 	plugin.log.info("[Skillz] SQLLite is true, and MySQL Too. Nothing will be saved until changed.");
    	}
    
    /**
     * Must run before joins are handled in SQLite mode. It replaces any earlier handle for every
     * instance.
     */
    public static void sqLite(sqlCore dbManager){
    	db = dbManager;
    }
    
    /**
     * Must run before joins are handled in MySQL mode. It replaces any earlier handle for every
     * instance.
     */
    public static void mySql(mysqlCore mysql){
        	dbs = mysql;
    }
    
    @Override
    public void onPlayerFish(PlayerFishEvent event){
    	Player p = event.getPlayer();
    	Entity e = event.getCaught();
    	// Only a caught fish, which the server hands over as a dropped item, earns XP; other caught
    	// entities and empty casts earn nothing.
    	if(e instanceof Item){
    		get.getSkills("Fishing", p, 1);
    	}
    }

}
