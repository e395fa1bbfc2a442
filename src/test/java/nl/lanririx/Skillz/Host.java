package nl.lanririx.Skillz;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.Server;
import org.bukkit.event.entity.EntityDamageEvent;

import standin.Example;

/** The plugin as the stand-in server runs it, in target/server where the tests run. */
class Host {
	static final Path dir = Paths.get("plugins/Skillz");
	final Server server = new Server();

	/** Clears plugins/, then writes each file given, as its path under plugins/Skillz/ and its text. */
	static void files(String... pathsAndTexts) throws IOException {
		if (Files.exists(dir.getParent())) {
			try (Stream<Path> all = Files.walk(dir.getParent())) {
				all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		for (int i = 0; i < pathsAndTexts.length; i += 2) {
			Path file = dir.resolve(pathsAndTexts[i]);
			Files.createDirectories(file.getParent());
			Files.writeString(file, pathsAndTexts[i + 1]);
		}
	}

	static Host start() throws Exception {
		Host host = new Host();
		host.server.load();
		return host;
	}

	/** Fires an action line of the example, such as "break Alex STONE"; gives the damage where it was damage. */
	int act(String line) {
		Object event = Example.act(server, line);
		return event instanceof EntityDamageEvent ? ((EntityDamageEvent) event).getDamage() : -1;
	}

	List<String> told(String player) {
		return server.getPlayer(player).messages;
	}

	/** What /skills tells the player, and nothing before it. */
	List<String> skills(String player) {
		told(player).clear();
		act(player + " /skills");
		return told(player);
	}
}
