/*
 * Keeps per-player, per-skill XP and levels in one of three stores, chosen by two flags: a
 * properties file per player under plugins/Skillz/users/, SQLite through dbManager, or MySQL
 * through dbs. getSkills adds XP and writes it, then hands the old and new totals to
 * checkLeveling. checkLeveling compares them with fixed thresholds and, for each one crossed,
 * sends the text from getMessage and calls levelup to store that level. toSql and toMySQL copy
 * every entry from the user files into the Skillz table. When both flags are set, getSkills,
 * getLevel and levelup store nothing.
 */
package nl.lanririx.Skillz;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Properties;

import nl.lanririx.mysql.mysqlCore;
import nl.lanririx.sqllitelib.sqlCore;

import org.bukkit.entity.Player;

public class SkillzGet{
	/**
	 * Used for logging in getSkills and levelup, and shared with the listener-based constructors,
	 * which all delegate here.
	 */
	public Skillz plugin;
	/**
	 * Copies the two flags and dbManager from the plugin, and dbs from a static field on the
	 * player listener, at construction time. If the plugin or listener later reassigns those
	 * fields, an existing instance keeps the values it copied here.
	 */
	public SkillzGet(Skillz instance){
		plugin = instance;
		useSql = instance.useSql;
		useMySQL = instance.useMySQL;
		dbManager = instance.dbManager;
		dbs = SkillzPlayerListener.dbs;
	}

    /**
     * A relative path, so Java resolves it against the server's working directory, not against the
     * plugin's own folder.
     */
    static String maindir = "plugins/Skillz/";   
    public sqlCore dbManager;
    /**
     * Set from SkillzPlayerListener.dbs rather than from the plugin, so it holds whatever that
     * static field held when this object was built.
     */
    public mysqlCore dbs;
    /**
     * Together with useMySQL this picks the store: neither flag means files, one flag means that
     * database, and both flags turn off saving.
     */
    boolean useSql;
    boolean useMySQL;

    /**
     * Each listener's instance takes the plugin, its store flags and its connections from the
     * listener's plugin.
     */
    public SkillzGet(SkillzEntityListener sel) { this(sel.plugin); }

    public SkillzGet(SkillzPlayerListener spl) { this(spl.plugin); }

    public SkillzGet(SkillzBlockListener sbl) { this(sbl.plugin); }

    public SkillzGet(CustomEvents customEvents) { this(customEvents.plugin); }
    
	/**
	 * Adds amount to the player's XP in skill, stores it, then awards every level threshold crossed.
	 * Skill names are lowercased first, so "Mining" and "mining" share one entry.
	 */
	public void getSkills(String skillName, Player player, int amount){
		// Stays 0 when nothing has been stored yet, so a new entry starts counting from zero.
		int xp = 0;
    	String skill = skillName.toLowerCase();
		if(!useSql && !useMySQL){
			Properties prop = new Properties();
			// For example, a player named Steve maps to plugins/Skillz/users/Steve.txt. This
			// method does not create the file.
			String file = maindir + "users/" + player.getName() + ".txt";
			try{
				String key = skill.toLowerCase();
	
				// If the file is missing, FileInputStream throws FileNotFoundException, an
				// IOException caught below, so no XP is recorded for this call.
				FileInputStream in = new FileInputStream(file);
				prop.load(in);
	
				// A new key is written to disk here, not only put into prop, because getLevel
				// below rereads the file from disk and needs to find the entry there.
				if(!prop.containsKey(key)){
					prop.put(key, "0;0");
					try (FileOutputStream out = new FileOutputStream(file)) { prop.store(out, "[Skill]=[XP];[Level]"); }
				}
	
				// xpLevel[0] is the XP and xpLevel[1] the level, from a value such as "40;2".
				String[] xpLevel = prop.getProperty(key).split(";");
	
				// Both branches add amount to the stored XP. For example, a stored 19 with amount 1
				// gives 20.
				if(amount != 1){
					xp = Integer.parseInt(xpLevel[0]) + amount;
				} else {
					xp = Integer.parseInt(xpLevel[0]) + 1;
				}

				// getLevel returns the level already on disk, so this write keeps the old level.
				// checkLeveling then overwrites it through levelup if a threshold is crossed. For
				// example, "40;2" plus 25 first becomes "65;2", then crossing 60 rewrites it as
				// "65;3".
				String value = Integer.toString(xp) + ";" + getLevel(skill,player);
	
				prop.remove(key);
				prop.put(key, value);
				// Properties.store rewrites the whole file, including a "#" header line and a "#"
				// date line. process skips those lines when the file is copied to a database.
				try (FileOutputStream out = new FileOutputStream(file)) { prop.store(out, "[Skill]=[XP];[Level]"); }
				in.close();
	
				// The stored XP read before this call is passed as "before", so only thresholds
				// between the old and new totals fire.
				checkLeveling(skill,player,Integer.parseInt(xpLevel[0]),xp);
	
			} catch(IOException e){
				// On an IOException nothing is written, and no level check runs for this gain.
				e.printStackTrace();
			}
		} else if(useSql && !useMySQL){
			try{
				// quote doubles single quotes so the value can sit inside a '...' literal; for
				// example, O'Neil becomes O''Neil.
				String name = quote(player.getName());
				String sk = quote(skill);
				String query = "SELECT * FROM Skillz WHERE player='" + name + "' AND skill = '" + sk + "';";
				ResultSet set = dbManager.sqlQuery(query);
				boolean exists = set.next();
				// The new row is inserted with 0 XP and then selected again, so the loop below
				// reads xp as 0 and newXp equals amount.
				if(!exists){
					query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('" + name + "', '" + sk + "', 0, 0);";
					dbManager.insertQuery(query);
					query = "SELECT * FROM Skillz WHERE player='" + name + "' AND skill = '" + sk + "';";
					set = dbManager.sqlQuery(query);
				} else {
					// the existence check already moved onto the first row
					xp = set.getInt("xp");
				}
				while(set.next()) xp = set.getInt("xp");
				// Worked example: stored 95 and amount 10 give 105, which crosses 100, so
				// checkLeveling awards level 4.
				int newXp = amount + xp;
				
				// Updates every row that matches the player and skill, not just one.
				query = "UPDATE Skillz SET xp=" + newXp + " WHERE skill = '" + sk + "' AND player = '" + name + "';";
				dbManager.updateQuery(query);
				// xp still holds the value before the gain, which checkLeveling uses as the lower
				// bound.
				checkLeveling(skill,player,xp,newXp);
				return;
			} catch(SQLException e){
				e.printStackTrace();
				return;
			}
		} else if(!useSql && useMySQL){
			try {
				// quoteMy also doubles backslashes, because MySQL treats a backslash inside a
				// string literal as an escape by default.
				String name = quoteMy(player.getName());
				String sk = quoteMy(skill);
				String query = "SELECT * FROM Skillz WHERE player='" + name + "' AND skill = '" + sk + "';";
				ResultSet set = dbs.sqlQuery(query);
				// A null result set sends the player an error message and changes nothing.
				if(set != null){
					// If several rows match, the xp of the last one is used. With no row, one is
					// added at 0 XP and level 0, as in SQLite.
					boolean exists = false;
					while(set.next()){
						exists = true;
						xp = set.getInt("xp");
					}
					if(!exists){
						// The raw name and skill are passed as arguments for the two placeholders
						// rather than being pasted in as quoted text.
						dbs.insertQuery("INSERT INTO Skillz (player, skill, xp, level) VALUES (?, ?, 0, 0);", player.getName(), skill);
					}
					int newXp = amount + xp;
					// Logs the old and new totals, for example "95,105".
					plugin.log.info(xp +"," + newXp);
					query = "UPDATE Skillz SET xp=" + newXp + " WHERE skill = '" + sk + "' AND player = '" + name + "';";
					dbs.updateQuery(query);
					checkLeveling(skill,player,xp,newXp);
				} else {
					player.sendMessage("Something went Horribly wrong while processing this!");
					return;
				}
			} catch (SQLException e) {
				e.printStackTrace();
				return;
			}

		} else {
			// Neither XP nor levels change, and checkLeveling is not called.
			plugin.log.info("[plugin] SQLLite is true, and MySQL Too. Nothing will be saved until changed and server reloaded.");
		}
	
	}

	/**
	 * Returns the stored level for skill, looked up lowercased as getSkills stores it. In the file
	 * store it is the second field of "xp;level". In the databases it is 0 when no row matches, 1 when the query gives a null result set, and
	 * 0 when both flags are set.
	 */
	public int getLevel(String skill, Player player){
		if(!useSql && !useMySQL){
			Properties prop = new Properties();
			String file = maindir + "users/" + player.getName() + ".txt";
	
			try {
				FileInputStream in = new FileInputStream(file);
				prop.load(in);
	    
				String key = skill.toLowerCase();
				String get = prop.getProperty(key);
				in.close();
	    
				String[] xpLevel = get.split(";");
				// Index 1 is the level, so "65;3" gives 3. A missing file is caught below and
				// yields 0.
				return Integer.parseInt(xpLevel[1]);
	    	
			} catch(IOException e){
				e.printStackTrace();
				return 0;
			}
		} else if(useSql && !useMySQL){
			//Sqllite Configuration
			String query = "SELECT * FROM Skillz WHERE player='" + quote(player.getName()) + "' AND skill = '" + quote(skill.toLowerCase()) + "';";
			ResultSet set = dbManager.sqlQuery(query);
			if(set != null){
				try{ 
					// Only the first matching row is read. If duplicates exist, its level is
					// returned even when getSkills used the XP of a later row.
					if(set.next()){
						return set.getInt("level");
					} else {
						return 0;
					}
				} catch(SQLException e){
					e.printStackTrace();
					return 0;
				}
			} else { 
				player.sendMessage("Something went Horribly wrong while processing this!");
				// Returns 1 here rather than 0, so a caller cannot tell a failed query from a
				// stored level of 1.
				return 1;
			}
		} else if(!useSql && useMySQL){
			//MYSQL Configuration
			String query = "SELECT * FROM Skillz WHERE player='" + quoteMy(player.getName()) + "' AND skill = '" + quoteMy(skill.toLowerCase()) + "';";
			ResultSet set = dbs.sqlQuery(query);
			if(set != null){
				try{ 
					if(set.next()){
						return set.getInt("level");
					} else {
						return 0;
					}
				} catch(SQLException e){
					e.printStackTrace();
					return 0;
				}
			} else { 
				player.sendMessage("Something went Horribly wrong while processing this!");
				return 1;
			}
		} else {
			return 0;
		}
	}
	
	/**
	 * Stores lvl as the level for skill and leaves the XP unchanged. The file branch lowercases
	 * the key; the SQL branches use skill as given, which matches because checkLeveling passes on
	 * the name getSkills already lowercased. If both flags are set, the player is told to contact
	 * an admin and the problem is logged.
	 */
	public void levelup(String skill, Player player,int lvl){
    	if(!useSql && !useMySQL){
    		Properties prop = new Properties();
    		String file = maindir + "users/" + player.getName() + ".txt";
    		try {
    			FileInputStream in = new FileInputStream(file);
    			String key = skill.toLowerCase();
    			prop.load(in);
    			// Assumes the key already exists; getSkills creates it before checkLeveling can
    			// reach this call.
    			String[] xpLevel = prop.getProperty(key).split(";");
    			// For example, "65;2" with lvl 3 becomes "65;3".
    			String value = xpLevel[0] + ";" + lvl;
    			prop.remove(key);
    			prop.put(key, value);
    			try (FileOutputStream out = new FileOutputStream(file)) { prop.store(out, "[Skill]=[XP];[Level]"); }
    			in.close();
    		}catch(IOException e){
    			e.printStackTrace();
    		}
    	} else if(useSql && !useMySQL){
    		// Sets the level on every row for this player and skill. The row itself is created by
    		// getSkills before any level is written.
    		String query = "UPDATE Skillz SET level=" + lvl + " WHERE player='" + quote(player.getName()) + "' AND skill = '" + quote(skill) + "';";
    		dbManager.updateQuery(query);
    	} else if(!useSql && useMySQL) {
    		String query = "UPDATE Skillz SET level=" + lvl + " WHERE player='" + quoteMy(player.getName()) + "' AND skill = '" + quoteMy(skill) + "';";
			dbs.updateQuery(query);
    	} else {
			player.sendMessage("[plugin] Notify an Admin, tell him SQL and MySQL Cant both be true for [Skillz] plugin!");
			plugin.log.info("[Skillz] SQLLite is true, and MySQL Too. Nothing will be saved until changed.");
		}
    }
    
    /**
     * Each block fires when before < T and after >= T, for threshold T and its level. Blocks run
     * in ascending order, so one large gain that crosses several thresholds sends a message and
     * calls levelup for each, leaving the highest level stored. For example, before 15 and after
     * 70 cross 20 and 60: levels 2 then 3 are written, and 3 remains. If after is not above
     * before, nothing fires, so levels are never lowered here.
     */
    public void checkLeveling(String skill, Player player, int before, int after){
    	int newXP = after;
    	// The first threshold is 1 XP, so any gain starting from 0 awards level 1.
    	if(before < 1 && (newXP > 1 || newXP == 1)){
    		String args = getMessage(skill,1);
    		player.sendMessage(args);
    		levelup(skill,player,1);
    	}
    	// Levels 2 to 4 need 20, 60 and 100 XP.
    	if(before < 20 && (newXP > 20 || newXP == 20)){
    		String args = getMessage(skill,2);
    		player.sendMessage(args);
    		levelup(skill,player,2);
    	}
    	if(before < 60 && (newXP > 60 || newXP == 60)){
    		String args = getMessage(skill,3);
    		player.sendMessage(args);
    		levelup(skill,player,3);
    	}
    	if(before < 100 && (newXP > 100 || newXP == 100)){
    		String args = getMessage(skill,4);
    		player.sendMessage(args);
    		levelup(skill,player,4);
    	}    
    	// Levels 5 to 7 need 300, 600 and 1000 XP.
    	if(before < 300 && (newXP > 300 || newXP == 300)){
    		String args = getMessage(skill,5);
    		player.sendMessage(args);
    		levelup(skill,player,5);
    	}
    	if(before < 600 && (newXP > 600 || newXP == 600)){
    		String args = getMessage(skill,6);
    		player.sendMessage(args);
    		levelup(skill,player,6);
    	}
    	if(before < 1000 && (newXP > 1000 || newXP == 1000)){
    		String args = getMessage(skill,7);
    		player.sendMessage(args);
    		levelup(skill,player,7);
    	}
    	// Levels 8 to 16 rise by 1000 XP each, from 2000 to 10000.
    	if(before < 2000 && (newXP > 2000 || newXP == 2000)){
    		String args = getMessage(skill,8);
    		player.sendMessage(args);
    		levelup(skill,player,8);
    	}
    	if(before < 3000 && (newXP > 3000 || newXP == 3000)){
    		String args = getMessage(skill,9);
    		player.sendMessage(args);
    		levelup(skill,player,9);
    	}
    	if(before < 4000 && (newXP > 4000 || newXP == 4000)){
    		String args = getMessage(skill,10);
    		player.sendMessage(args);
    		levelup(skill,player,10);
    	}
    	if(before < 5000 && (newXP > 5000 || newXP == 5000)){
    		String args = getMessage(skill,11);
    		player.sendMessage(args);
    		levelup(skill,player,11);
    	}
    	if(before < 6000 && (newXP > 6000 || newXP == 6000)){
    		String args = getMessage(skill,12);
    		player.sendMessage(args);
    		levelup(skill,player,12);
    	}
    	if(before < 7000 && (newXP > 7000 || newXP == 7000)){
    		String args = getMessage(skill,13);
    		player.sendMessage(args);
    		levelup(skill,player,13);
    	}
    	if(before < 8000 && (newXP > 8000 || newXP == 8000)){
    		String args = getMessage(skill,14);
    		player.sendMessage(args);
    		levelup(skill,player,14);
    	}
    	if(before < 9000 && (newXP > 9000 || newXP == 9000)){
    		String args = getMessage(skill,15);
    		player.sendMessage(args);
    		levelup(skill,player,15);
    	}
    	if(before < 10000 && (newXP > 10000 || newXP == 10000)){
    		String args = getMessage(skill,16);
    		player.sendMessage(args);
    		levelup(skill,player,16);
    	}
    	// Levels 17 to 23 need 12000, then 15000 to 30000 in steps of 3000.
    	if(before < 12000 && (newXP > 12000 || newXP == 12000)){
    		String args = getMessage(skill,17);
    		player.sendMessage(args);
    		levelup(skill,player,17);
    	}
    	if(before < 15000 && (newXP > 15000 || newXP == 15000)){
    		String args = getMessage(skill,18);
    		player.sendMessage(args);
    		levelup(skill,player,18);
    	}
    	if(before < 18000 && (newXP > 18000 || newXP == 18000)){
    		String args = getMessage(skill,19);
    		player.sendMessage(args);
    		levelup(skill,player,19);
    	}
    	if(before < 21000 && (newXP > 21000 || newXP == 21000)){
    		String args = getMessage(skill,20);
    		player.sendMessage(args);
    		levelup(skill,player,20);
    	}
    	if(before < 24000 && (newXP > 24000 || newXP == 24000)){
    		String args = getMessage(skill,21);
    		player.sendMessage(args);
    		levelup(skill,player,21);
    	}
    	if(before < 27000 && (newXP > 27000 || newXP == 27000)){
    		String args = getMessage(skill,22);
    		player.sendMessage(args);
    		levelup(skill,player,22);
    	}
    	if(before < 30000 && (newXP > 30000 || newXP == 30000)){
    		String args = getMessage(skill,23);
    		player.sendMessage(args);
    		levelup(skill,player,23);
    	}
    	// Levels 24 to 33 rise by 5000 XP each, from 35000 to 80000.
    	if(before < 35000 && (newXP > 35000 || newXP == 35000)){
    		String args = getMessage(skill,24);
    		player.sendMessage(args);
    		levelup(skill,player,24);
    	}
    	if(before < 40000 && (newXP > 40000 || newXP == 40000)){
    		String args = getMessage(skill,25);
    		player.sendMessage(args);
    		levelup(skill,player,25);
    	}
    	if(before < 45000 && (newXP > 45000 || newXP == 45000)){
    		String args = getMessage(skill,26);
    		player.sendMessage(args);
    		levelup(skill,player,26);
    	}
    	if(before < 50000 && (newXP > 50000 || newXP == 50000)){
    		String args = getMessage(skill,27);
    		player.sendMessage(args);
    		levelup(skill,player,27);
    	}
    	if(before < 55000 && (newXP > 55000 || newXP == 55000)){
    		String args = getMessage(skill,28);
    		player.sendMessage(args);
    		levelup(skill,player,28);
    	}
    	if(before < 60000 && (newXP > 60000 || newXP == 60000)){
    		String args = getMessage(skill,29);
    		player.sendMessage(args);
    		levelup(skill,player,29);
    	}
    	if(before < 65000 && (newXP > 65000 || newXP == 65000)){
    		String args = getMessage(skill,30);
    		player.sendMessage(args);
    		levelup(skill,player,30);
    	}
    	if(before < 70000 && (newXP > 70000 || newXP == 70000)){
    		String args = getMessage(skill,31);
    		player.sendMessage(args);
    		levelup(skill,player,31);
    	}
    	if(before < 75000 && (newXP > 75000 || newXP == 75000)){
    		String args = getMessage(skill,32);
    		player.sendMessage(args);
    		levelup(skill,player,32);
    	}
    	if(before < 80000 && (newXP > 80000 || newXP == 80000)){
    		String args = getMessage(skill,33);
    		player.sendMessage(args);
    		levelup(skill,player,33);
    	}
    	if(before < 90000 && (newXP > 90000 || newXP == 90000)){
    		String args = getMessage(skill,34);
    		player.sendMessage(args);
    		levelup(skill,player,34);
    	}
    	if(before < 100000 && (newXP > 100000 || newXP == 100000)){
    		String args = getMessage(skill,35);
    		player.sendMessage(args);
    		levelup(skill,player,35);
    	}
    	if(before < 100001 && (newXP > 100001 || newXP == 100001)){
    		String args = getMessage(skill,36);
    		player.sendMessage(args);
    		levelup(skill,player,36);
    	}
    	// Levels 37 to 46 rise by 10000 XP each, from 110000 to 200000.
    	if(before < 110000 && (newXP > 110000 || newXP == 110000)){
    		String args = getMessage(skill,37);
    		player.sendMessage(args);
    		levelup(skill,player,37);
    	}
    	if(before < 120000 && (newXP > 120000 || newXP == 120000)){
    		String args = getMessage(skill,38);
    		player.sendMessage(args);
    		levelup(skill,player,38);
    	}
    	if(before < 130000 && (newXP > 130000 || newXP == 130000)){
    		String args = getMessage(skill,39);
    		player.sendMessage(args);
    		levelup(skill,player,39);
    	}
    	if(before < 140000 && (newXP > 140000 || newXP == 140000)){
    		String args = getMessage(skill,40);
    		player.sendMessage(args);
    		levelup(skill,player,40);
    	}
    	if(before < 150000 && (newXP > 150000 || newXP == 150000)){
    		String args = getMessage(skill,41);
    		player.sendMessage(args);
    		levelup(skill,player,41);
    	}
    	if(before < 160000 && (newXP > 160000 || newXP == 160000)){
    		String args = getMessage(skill,42);
    		player.sendMessage(args);
    		levelup(skill,player,42);
    	}
    	if(before < 170000 && (newXP > 170000 || newXP == 170000)){
    		String args = getMessage(skill,43);
    		player.sendMessage(args);
    		levelup(skill,player,43);
    	}
    	if(before < 180000 && (newXP > 180000 || newXP == 180000)){
    		String args = getMessage(skill,44);
    		player.sendMessage(args);
    		levelup(skill,player,44);
    	}
    	if(before < 190000 && (newXP > 190000 || newXP == 190000)){
    		String args = getMessage(skill,45);
    		player.sendMessage(args);
    		levelup(skill,player,45);
    	}
    	if(before < 200000 && (newXP > 200000 || newXP == 200000)){
    		String args = getMessage(skill,46);
    		player.sendMessage(args);
    		levelup(skill,player,46);
    	}
    	// Levels 47 to 50 rise by 12500 XP each, up to 250000.
    	if(before < 212500 && (newXP > 212500 || newXP == 212500)){
    		String args = getMessage(skill,47);
    		player.sendMessage(args);
    		levelup(skill,player,47);
    	}
    	if(before < 225000 && (newXP > 225000 || newXP == 225000)){
    		String args = getMessage(skill,48);
    		player.sendMessage(args);
    		levelup(skill,player,48);
    	}
    	if(before < 237500 && (newXP > 237500 || newXP == 237500)){
    		String args = getMessage(skill,49);
    		player.sendMessage(args);
    		levelup(skill,player,49);
    	}
    	if(before < 250000 && (newXP > 250000 || newXP == 250000)){
    		String args = getMessage(skill,50);
    		player.sendMessage(args);
    		levelup(skill,player,50);
    	}
    	// Levels 51 to 60 rise by 15000 XP each, up to 400000.
    	if(before < 265000 && (newXP > 265000 || newXP == 265000)){
    		String args = getMessage(skill,51);
    		player.sendMessage(args);
    		levelup(skill,player,51);
    	}
    	if(before < 280000 && (newXP > 280000 || newXP == 280000)){
    		String args = getMessage(skill,52);
    		player.sendMessage(args);
    		levelup(skill,player,52);
    	}
    	if(before < 295000 && (newXP > 295000 || newXP == 295000)){
    		String args = getMessage(skill,53);
    		player.sendMessage(args);
    		levelup(skill,player,53);
    	}
    	if(before < 310000 && (newXP > 310000 || newXP == 310000)){
    		String args = getMessage(skill,54);
    		player.sendMessage(args);
    		levelup(skill,player,54);
    	}
    	if(before < 325000 && (newXP > 325000 || newXP == 325000)){
    		String args = getMessage(skill,55);
    		player.sendMessage(args);
    		levelup(skill,player,55);
    	}
    	if(before < 340000 && (newXP > 340000 || newXP == 340000)){
    		String args = getMessage(skill,56);
    		player.sendMessage(args);
    		levelup(skill,player,56);
    	}
    	if(before < 355000 && (newXP > 355000 || newXP == 355000)){
    		String args = getMessage(skill,57);
    		player.sendMessage(args);
    		levelup(skill,player,57);
    	}
    	if(before < 370000 && (newXP > 370000 || newXP == 370000)){
    		String args = getMessage(skill,58);
    		player.sendMessage(args);
    		levelup(skill,player,58);
    	}
    	if(before < 385000 && (newXP > 385000 || newXP == 385000)){
    		String args = getMessage(skill,59);
    		player.sendMessage(args);
    		levelup(skill,player,59);
    	}
    	if(before < 400000 && (newXP > 400000 || newXP == 400000)){
    		String args = getMessage(skill,60);
    		player.sendMessage(args);
    		levelup(skill,player,60);
    	}
    	// Levels 61 to 70 rise by 20000 XP each, up to 600000.
    	if(before < 420000 && (newXP > 420000 || newXP == 420000)){
    		String args = getMessage(skill,61);
    		player.sendMessage(args);
    		levelup(skill,player,61);
    	}
    	if(before < 440000 && (newXP > 440000 || newXP == 440000)){
    		String args = getMessage(skill,62);
    		player.sendMessage(args);
    		levelup(skill,player,62);
    	}
    	if(before < 460000 && (newXP > 460000 || newXP == 460000)){
    		String args = getMessage(skill,63);
    		player.sendMessage(args);
    		levelup(skill,player,63);
    	}
    	if(before < 480000 && (newXP > 480000 || newXP == 480000)){
    		String args = getMessage(skill,64);
    		player.sendMessage(args);
    		levelup(skill,player,64);
    	}
    	if(before < 500000 && (newXP > 500000 || newXP == 500000)){
    		String args = getMessage(skill,65);
    		player.sendMessage(args);
    		levelup(skill,player,65);
    	}
    	if(before < 520000 && (newXP > 520000 || newXP == 520000)){
    		String args = getMessage(skill,66);
    		player.sendMessage(args);
    		levelup(skill,player,66);
    	}
    	if(before < 540000 && (newXP > 540000 || newXP == 540000)){
    		String args = getMessage(skill,67);
    		player.sendMessage(args);
    		levelup(skill,player,67);
    	}
    	if(before < 560000 && (newXP > 560000 || newXP == 560000)){
    		String args = getMessage(skill,68);
    		player.sendMessage(args);
    		levelup(skill,player,68);
    	}
    	if(before < 580000 && (newXP > 580000 || newXP == 580000)){
    		String args = getMessage(skill,69);
    		player.sendMessage(args);
    		levelup(skill,player,69);
    	}
    	if(before < 600000 && (newXP > 600000 || newXP == 600000)){
    		String args = getMessage(skill,70);
    		player.sendMessage(args);
    		levelup(skill,player,70);
    	}
    	// Levels 71 to 80 rise by 30000 XP each, up to 900000.
    	if(before < 630000 && (newXP > 630000 || newXP == 630000)){
    		String args = getMessage(skill,71);
    		player.sendMessage(args);
    		levelup(skill,player,71);
    	}
    	if(before < 660000 && (newXP > 660000 || newXP == 660000)){
    		String args = getMessage(skill,72);
    		player.sendMessage(args);
    		levelup(skill,player,72);
    	}
    	if(before < 690000 && (newXP > 690000 || newXP == 690000)){
    		String args = getMessage(skill,73);
    		player.sendMessage(args);
    		levelup(skill,player,73);
    	}
    	if(before < 720000 && (newXP > 720000 || newXP == 720000)){
    		String args = getMessage(skill,74);
    		player.sendMessage(args);
    		levelup(skill,player,74);
    	}
    	if(before < 750000 && (newXP > 750000 || newXP == 750000)){
    		String args = getMessage(skill,75);
    		player.sendMessage(args);
    		levelup(skill,player,75);
    	}
    	if(before < 780000 && (newXP > 780000 || newXP == 780000)){
    		String args = getMessage(skill,76);
    		player.sendMessage(args);
    		levelup(skill,player,76);
    	}
    	if(before < 810000 && (newXP > 810000 || newXP == 810000)){
    		String args = getMessage(skill,77);
    		player.sendMessage(args);
    		levelup(skill,player,77);
    	}
    	if(before < 840000 && (newXP > 840000 || newXP == 840000)){
    		String args = getMessage(skill,78);
    		player.sendMessage(args);
    		levelup(skill,player,78);
    	}
    	if(before < 870000 && (newXP > 870000 || newXP == 870000)){
    		String args = getMessage(skill,79);
    		player.sendMessage(args);
    		levelup(skill,player,79);
    	}
    	// Level 80 is the last one; XP beyond 900000 awards nothing more.
    	if(before < 900000 && (newXP > 900000 || newXP == 900000)){
    		String args = getMessage(skill,80);
    		player.sendMessage(args);
    		levelup(skill,player,80);
    	}       
    }  
    /**
     * Replaces every "SKILL" and "LEVEL" in the shared template. For example, "SKILL is now LEVEL"
     * with mining and 4 gives "mining is now 4".
     */
    public String getMessage(String skill, int lvl){
		return Skillz.lvlMsg.replace("SKILL",skill).replace("LEVEL",Integer.toString(lvl));
	}
	
    public String pfiles = maindir + "users/";
    /**
     * Copies all entries from every user file into the SQLite table. The users directory must
     * exist, because listFiles returns null otherwise and the loop would throw.
     */
    public void toSql(){
		File dir = new File(pfiles);
		File[] files = dir.listFiles();
		for (File f : files){
			String file = f.getName();
			// The player name is the file name up to its last dot, so Steve.txt gives Steve. A
			// file with no dot makes lastIndexOf return -1 and substring throw.
			String playerName = file.substring(0,file.lastIndexOf("."));
			try{
				// A file that cannot be opened is caught by the outer handler and skipped; read
				// errors are caught by the inner one.
				BufferedReader in1 = new BufferedReader(new FileReader(f));
				String str;
				try{
					while ((str = in1.readLine()) != null) {
						process(str,playerName);
					}
					in1.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} catch (IOException e){
				e.printStackTrace();
			}
		}
	}
    
	/**
	 * Parses one line of the form skill=xp;level; for example, "mining=65;3" inserts mining with
	 * 65 XP and level 3. Any line containing "#" is skipped, which covers the header and date
	 * lines that Properties.store writes. Every other line must have both "=" and ";" or the array
	 * index throws.
	 */
	public void process(String line, String playerName){
		if(line.contains("#")) return;
		String[] split = line.split("=");
		String skill = split[0];
		String rest = split[1];
		String[] lvlsplit = rest.split(";");
		int xp = Integer.parseInt(lvlsplit[0]);
		int lvl = Integer.parseInt(lvlsplit[1]);
		String query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('" + quote(playerName) + "', '" + quote(skill) + "', "+xp+", "+lvl+");";
		// Existing rows are not checked, so running the copy twice leaves two rows per skill.
		// After that, getSkills reads the XP of the last row and getLevel the level of the first.
		dbManager.sqlQuery(query);
	}
	
	/**
	 * Same walk over the user files as toSql, but each line goes to processMy and into the MySQL
	 * table through dbs.
	 */
	public void toMySQL(){
		File dir = new File(pfiles);
		File[] files = dir.listFiles();
		for (File f : files)
		{
			String file = f.getName();
			String playerName = file.substring(0,file.lastIndexOf("."));
			try {
				BufferedReader in1 = new BufferedReader(new FileReader(f));
				String str;
				try
				{
					while ((str = in1.readLine()) != null) 
					{
						processMy(str,playerName);
					}
					in1.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Same parsing and "#" skipping as process, but quoted with quoteMy for MySQL.
	 */
	private void processMy(String line, String playerName)
	{
		if(line.contains("#")) return;
		String[] split = line.split("=");
		String skill = split[0];
		String rest = split[1];
		String[] lvlsplit = rest.split(";");
		int xp = Integer.parseInt(lvlsplit[0]);
		int lvl = Integer.parseInt(lvlsplit[1]);
		String query = "INSERT INTO Skillz (player, skill, xp, level) VALUES ('" + quoteMy(playerName) + "', '" + quoteMy(skill) + "', "+xp+", "+lvl+");";
		dbs.sqlQuery(query);
	}

	/**
	 * Doubles single quotes for a SQLite string literal. A null input returns null, which string
	 * concatenation turns into the text "null".
	 */
	private static String quote(String value){
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Doubles backslashes and then single quotes; for example, a\b'c becomes a\\b''c.
	 */
	private static String quoteMy(String value){
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
}
