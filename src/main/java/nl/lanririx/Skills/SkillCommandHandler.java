package nl.lanririx.Skills;

import org.bukkit.entity.Player;

/**
 * Handles the skills command.
 */
public class SkillCommandHandler {
	
	/**
	 * Sends the skills of the given player by creating a getSkills for them.
	 * @param player the player whose skills are sent
	 */
	public static void sendSkills(Player player){
		// The new instance is discarded, so only its constructor's work matters.
		new getSkills(player);
	}
}
