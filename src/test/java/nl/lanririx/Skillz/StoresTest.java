/*
 * Runs the same scenarios against the file store, SQLite and MySQL, and reads results back through
 * /skills so every store is checked by the same output. start resets the chosen store and seeds
 * templates that reduce level messages to "SKILL LEVEL" and fall messages to "Saved DMG".
 */
package nl.lanririx.Skillz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * What each store keeps: the file store, SQLite, and MySQL on the MariaDB that
 * .ci/mariadb starts (loopback port 3307, database, user and password skillz).
 */
class StoresTest {
	static final String MYSQL = "useMySQL=true\nmysqlHost=localhost\nmysqlPort=3307\nmysqlDatabase=skillz\nmysqlUser=skillz\nmysqlPassword=skillz\n";

	/** Clears the store, writes its settings and the users' files given, and starts the plugin. */
	static Host start(String store, String... users) throws Exception {
		// Dropping the table makes checkTable fail on start, so the table is recreated and the
		// users' files are copied in afresh.
		if (store.equals("mysql")) {
			try (Connection c = DriverManager.getConnection("jdbc:mysql://localhost:3307/skillz", "skillz", "skillz")) {
				c.createStatement().execute("DROP TABLE IF EXISTS Skillz");
			}
		}
		// The file store gets no flag lines, so both flags keep their false default.
		String settings = store.equals("mysql") ? MYSQL : store.equals("sqlite") ? "useSql=true\n" : "";
		String[] files = new String[users.length + 2];
		files[0] = "settings.txt";
		files[1] = settings + "lvlMsg=SKILL LEVEL\nfallMsg=Saved DMG\n";
		System.arraycopy(users, 0, files, 2, users.length);
		Host.files(files);
		return Host.start();
	}

	@ParameterizedTest
	@ValueSource(strings = {"file", "sqlite", "mysql"})
	void joinMakesThePlayersSkillsOnce(String store) throws Exception {
		Host host = start(store);
		host.act("join Alex");
		host.act("join Alex");
		List<String> skills = host.skills("Alex");
		assertEquals(10, skills.size());
		assertTrue(skills.contains("woodcutting: 0 XP, level 0"));
	}

	@ParameterizedTest
	@ValueSource(strings = {"file", "sqlite", "mysql"})
	void xpAddsUpAndEachThresholdCrossedIsAnnouncedStoredAndRead(String store) throws Exception {
		Host host = start(store);
		host.act("join Alex");
		// At level 0 the 120-point fall is not reduced and crosses four thresholds, each
		// announced. The 500-point fall is then cut to 499 and announces levels 5 and 6, ending at
		// 620 XP, level 6.
		assertEquals(120, host.act("damage Alex FALL 120"));
		assertEquals(List.of("acrobatics 1", "acrobatics 2", "acrobatics 3", "acrobatics 4"), host.told("Alex"));
		host.told("Alex").clear();
		assertEquals(499, host.act("damage Alex FALL 500"));
		assertEquals(List.of("acrobatics 5", "acrobatics 6", "Saved 1"), host.told("Alex"));
		assertTrue(host.skills("Alex").contains("acrobatics: 620 XP, level 6"));
	}

	@ParameterizedTest
	@ValueSource(strings = {"file", "sqlite", "mysql"})
	void aSkillWithoutARowGetsOneAndKeepsItsXp(String store) throws Exception {
		// The skill file travels through users because start writes any path under plugins/Skillz.
		// Fishing twice announces level 1 once but stores 2 XP.
		Host host = start(store, "Skillz/Masonry.txt", "Uses=BLOCK_BREAK\nItems=4\n");
		host.act("join Alex");
		host.act("fish Alex");
		host.act("fish Alex");
		host.act("break Alex COBBLESTONE");
		host.act("craft Alex ARROW");
		assertEquals(List.of("fishing 1", "masonry 1", "fletching 1"), host.told("Alex"));
		List<String> skills = host.skills("Alex");
		assertTrue(skills.contains("fishing: 2 XP, level 1"));
		assertTrue(skills.contains("masonry: 1 XP, level 1"));
	}

	@ParameterizedTest
	@ValueSource(strings = {"file", "sqlite", "mysql"})
	void usersFilesAreCopiedInOnceAndTheirLevelsGiveBonuses(String store) throws Exception {
		Host host = start(store, "users/Bob.txt", "#[Skill]=[XP];[Level]\nunarmed=2000;16\nmining=3;1\n");
		assertEquals(6, host.act("hit Bob WATERMOB AIR 4"));
		// Restarting over the same files and table must not copy Bob again, so unarmed keeps 2001
		// rather than 2000. The # line is a properties comment and gives no skill.
		host = Host.start();
		assertEquals(List.of("mining: 3 XP, level 1", "unarmed: 2001 XP, level 16"), host.skills("Bob"));
	}

	@Test
	void anUnreachableDatabaseLeavesThePluginOff() throws Exception {
		// No MySQL answers on port 1, so opening fails, onEnable returns before registering
		// listeners, and nothing reaches Alex.
		Host.files("settings.txt", MYSQL.replace("3307", "1"));
		Host host = Host.start();
		host.act("join Alex");
		host.act("break Alex STONE");
		assertTrue(host.told("Alex").isEmpty());
	}
}
