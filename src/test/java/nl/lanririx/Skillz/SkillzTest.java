/*
 * Drives the plugin through Host against the file store and checks the users' files, messages,
 * drops and log output it produces. Each test starts with Host.files, which wipes and reseeds
 * plugins/, and then Host.start, so no test sees another's files. user and openHandles read back
 * what the plugin left.
 */
package nl.lanririx.Skillz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/** What the plugin does in the file store, through the stand-in server. */
class SkillzTest {
	/**
	 * Reads a player's file-store record as "skill=xp;level" pairs. A missing file fails the test
	 * with FileNotFoundException.
	 */
	static Properties user(String name) throws Exception {
		Properties prop = new Properties();
		try (FileInputStream in = new FileInputStream("plugins/Skillz/users/" + name + ".txt")) {
			prop.load(in);
		}
		return prop;
	}

	/** How many files this process holds open on the file at path under plugins/Skillz/. */
	static long openHandles(String path) throws Exception {
		// This works only on Linux. Each entry of /proc/self/fd links to an open file, so counting
		// the links equal to the real path counts the open handles. toRealPath fails when the file
		// does not exist.
		Path file = Host.dir.resolve(path).toRealPath();
		try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
			return fds.filter(fd -> {
				try { return Files.readSymbolicLink(fd).equals(file); } catch (IOException e) { return false; }
			}).count();
		}
	}

	@Test
	void startWritesDefaultSettingsAndReadsExistingOnes() throws Exception {
		// The first start finds no settings and writes the defaults. The second gets a file
		// holding only lvlMsg, which must stay untouched while its template yields "Up mining 1".
		Host.files();
		Host.start();
		assertTrue(Files.isDirectory(Host.dir.resolve("users")) && Files.isDirectory(Host.dir.resolve("Skillz")));
		assertTrue(Files.readString(Host.dir.resolve("settings.txt")).contains("useSql=false"));

		Host.files("settings.txt", "lvlMsg=Up SKILL LEVEL\n");
		Host host = Host.start();
		assertEquals("lvlMsg=Up SKILL LEVEL\n", Files.readString(Host.dir.resolve("settings.txt")));
		host.act("join Alex");
		host.act("break Alex STONE");
		assertEquals(List.of("Up mining 1"), host.told("Alex"));
	}

	@Test
	void joinWritesTheTenSkillsOnce() throws Exception {
		Host.files();
		Host host = Host.start();
		host.act("join Alex");
		Properties prop = user("Alex");
		assertEquals(10, prop.size());
		assertTrue(prop.values().stream().allMatch("0;0"::equals));
		// The second join must leave an existing file as it is, even one holding a single skill.
		Files.writeString(Host.dir.resolve("users/Alex.txt"), "mining=5;1\n");
		host.act("join Alex");
		assertEquals("mining=5;1\n", Files.readString(Host.dir.resolve("users/Alex.txt")));
	}

	@Test
	void breakingGivesTheBlocksSkillsAndBonusDropsOnTheStoredLevel() throws Exception {
		// Only mining is stored, at level 800, where coal ore drops 2 COAL. Ripe CROPS (data 7)
		// give farming and data 3 gives none. Dirt, grass, sand and gravel give digging 4 XP, and
		// leaves give applefarmer.
		Host.files("users/Alex.txt", "mining=900000;800\n");
		Host host = Host.start();
		for (String block : new String[] {"COAL_ORE", "CROPS 7", "CROPS 3", "LOG", "DIRT", "GRASS", "SAND", "GRAVEL", "LEAVES"})
			host.act("break Alex " + block);
		Properties prop = user("Alex");
		assertEquals("900001;800", prop.get("mining"));
		assertEquals("1;1", prop.get("farming"));
		assertEquals("1;1", prop.get("woodcutting"));
		assertEquals("4;1", prop.get("digging"));
		assertEquals("1;1", prop.get("applefarmer"));
		assertEquals("2 COAL", host.server.world.drops.get(0).toString());
	}

	@Test
	void placingCropsGivesFarming() throws Exception {
		Host.files();
		Host host = Host.start();
		host.act("join Alex");
		host.act("place Alex CROPS");
		host.act("place Alex DIRT");
		assertEquals("1;1", user("Alex").get("farming"));
	}

	@Test
	void skillFilesGiveXpForTheirBlockAndEventAndFaultyOnesAreSkipped() throws Exception {
		// Each skill file maps one event to one block id (4 cobblestone, 20 glass), and the skill
		// takes the lowercased file name. A file lacking Uses, or with a non-numeric Items, must
		// not stop startup. The handle check shows no file is left open.
		Host.files("Skillz/Masonry.txt", "Uses=BLOCK_BREAK\nItems=4\n", "Skillz/Glazing.txt", "Uses=BLOCK_PLACE\nItems=20\n",
				"Skillz/NoUse.txt", "Items=4\n", "Skillz/NoNumber.txt", "Uses=BLOCK_BREAK\nItems=stone\n");
		Host host = Host.start();
		host.act("join Alex");
		host.act("break Alex COBBLESTONE");
		host.act("place Alex COBBLESTONE");
		host.act("place Alex GLASS");
		host.act("break Alex GLASS");
		assertEquals("1;1", user("Alex").get("masonry"));
		assertEquals("1;1", user("Alex").get("glazing"));
		assertEquals(0, openHandles("Skillz/Glazing.txt") + openHandles("users/Alex.txt"));
	}

	@Test
	void damageGivesItsSkillsAndBonuses() throws Exception {
		// Acrobatics 25 cuts a 10-point fall to 5 and a 3-point fall to 0, yet both add their full
		// damage as XP (1000+10+3=1013). Unarmed 16 turns a 4-point bare hit into 6, and swords
		// 400 turns 4 into 10.
		Host.files("users/Alex.txt", "acrobatics=1000;25\nunarmed=2000;16\nswords=900000;400\n", "settings.txt", "fallMsg=Saved DMG\n");
		Host host = Host.start();
		assertEquals(5, host.act("damage Alex FALL 10"));
		assertEquals(List.of("Saved 5"), host.told("Alex"));
		assertEquals(0, host.act("damage Alex FALL 3"));
		host.act("damage Alex DROWNING 2");
		host.act("damage Alex SUFFOCATION 2");
		host.act("hit Alex MONSTER WOOD_AXE");
		assertEquals(10, host.act("hit Alex COW DIAMOND_SWORD 4"));
		host.act("hit Alex ANIMAL COBBLESTONE");
		assertEquals(6, host.act("hit Alex WATERMOB AIR 4"));
		host.act("shoot Alex MONSTER");
		Properties prop = user("Alex");
		assertEquals("1013;25", prop.get("acrobatics"));
		assertEquals("2;1", prop.get("swimming"));
		assertEquals("1;1", prop.get("axes"));
		assertEquals("900001;400", prop.get("swords"));
		assertEquals("2001;16", prop.get("unarmed"));
		assertEquals("1;1", prop.get("archery"));
	}

	@Test
	void fishingAFishAndCraftingArrowsGiveXp() throws Exception {
		Host.files();
		Host host = Host.start();
		host.act("join Alex");
		host.act("fish Alex");
		host.act("craft Alex ARROW");
		host.act("craft Alex BOW");
		assertEquals("1;1", user("Alex").get("fishing"));
		assertEquals("1;1", user("Alex").get("fletching"));
	}

	@Test
	void withPermissionsOnlyAGrantedSkillGainsXp() throws Exception {
		// Until skillz.mining is granted, neither mining nor woodcutting gains XP, and the grant
		// opens mining only.
		Host.files("settings.txt", "usePerm=true\n");
		Host host = Host.start();
		host.act("join Alex");
		host.act("break Alex STONE");
		host.act("break Alex LOG");
		host.act("grant Alex skillz.mining");
		host.act("break Alex STONE");
		assertEquals("1;1", user("Alex").get("mining"));
		assertEquals("0;0", user("Alex").get("woodcutting"));
	}

	@Test
	void skillsCommandListsThePlayersSkillsAndLeavesTheConsoleBe() throws Exception {
		Host.files();
		Host host = Host.start();
		host.act("join Alex");
		// The console must be turned away without failing, and the player then sees one line per
		// stored skill.
		host.act("console /skills");
		assertEquals(10, host.skills("Alex").size());
		assertTrue(host.told("Alex").contains("mining: 0 XP, level 0"));
	}

	@Test
	void bothSqlStoresOnSaveNothingAndSaySo() throws Exception {
		List<LogRecord> log = new ArrayList<LogRecord>();
		// Collects records from the shared Minecraft logger. Removing the handler in finally keeps
		// it from gathering other tests' logs.
		Handler handler = new Handler() {
			public void publish(LogRecord record) { log.add(record); }
			public void flush() {}
			public void close() {}
		};
		Logger.getLogger("Minecraft").addHandler(handler);
		try {
			Host.files("settings.txt", "useSql=true\nuseMySQL=true\n");
			Host host = Host.start();
			host.act("join Alex");
			host.act("break Alex STONE");
			host.act("damage Alex FALL 7");
			assertTrue(host.skills("Alex").isEmpty());
			assertFalse(Files.exists(Host.dir.resolve("users/Alex.txt")));
			assertTrue(log.stream().anyMatch(r -> r.getMessage().contains("Nothing will be saved")));
		} finally {
			Logger.getLogger("Minecraft").removeHandler(handler);
		}
	}
}
