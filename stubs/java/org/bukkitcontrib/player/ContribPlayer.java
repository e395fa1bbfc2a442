// Stand-in for BukkitContrib's ContribPlayer: the player type that its events hand on.
package org.bukkitcontrib.player;

import org.bukkit.entity.Player;

public interface ContribPlayer extends Player {
}
