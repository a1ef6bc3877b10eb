/*
 * Tests the start-up config, /robreload and /robupdate by typing server lines and reading what was
 * printed. listing() writes an update listing into a temporary folder and points the updater.url
 * system property at it, and clearUpdaterUrl() removes it after each test. A config given to
 * stubServer goes into config.yml before the start, so a test can switch autoupdate on before the
 * start-up check runs.
 */
package me.Jeff.pr;

import static me.Jeff.pr.stubServer.check;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class commandTest {

	/**
	 * With autoupdate on, the start itself runs an update check, so every server built with this
	 * config reads whatever listing() last set.
	 */
	private static final String AUTOUPDATE = "rob:\n  autoupdate: true\n";

	/** Points updater.url at a new folder whose listing for PlayerRob names the version, or at none. */
	private static void listing(String version) throws Exception {
		// Each call makes a new folder, so a listing from an earlier call never lingers.
		File updates = Files.createTempDirectory("updates").toFile();
		// With null the folder stays empty, opening the listing fails, and the plugin reports its
		// unknown error.
		if(version != null){
			// The file name must equal the id the plugin passes to Updater, which reads
			// <updater.url>/<id>; url=new.jar is resolved next to it, and its text "new" is what
			// the download test checks.
			stubServer.write(new File(updates, "267857"), "version=" + version + "\nurl=new.jar\n");
			stubServer.write(new File(updates, "new.jar"), "new");
		}
		System.setProperty("updater.url", "file:" + updates.getPath());
	}

	/**
	 * Without this the property would reach the next test, whose update check would then read a
	 * listing it never set up.
	 */
	@After
	public void clearUpdaterUrl(){
		System.clearProperty("updater.url");
	}

	@Test
	public void startWritesTheDefaultsAndKeepsSetValues() throws Exception {
		// Only cooldown is set, so the start must fill in the other keys and keep 10 rather than
		// write over it with a default.
		stubServer s = new stubServer("rob:\n  cooldown: 10\n");
		check(s.type(), true, "[CONSOLE] [PlayerRob] Autoupdate turned off. Not Checking for an update.");
		check(stubServer.read(s.config), true, "# savetimer = amount of seconds", "# autoupdate = if true", "savetimer: 5", "cooldown: 10", "robtimer: 500", "autoupdate: false");
	}

	@Test
	public void robreloadAppliesTheEditedSettings() throws Exception {
		stubServer s = new stubServer(null);
		// The words after a join name are that player's permissions. The hit starts a rob before
		// the edit, so the penalty message shows whether the reload took effect.
		s.type("join Alice rob.reload rob.update", "join Bob", "hand Alice LEASH 1", "hit Alice Bob");
		stubServer.write(s.config, stubServer.read(s.config).replace("robtimer: 500", "robtimer: 7").replace("autoupdate: false", "autoupdate: true"));
		// The unknown error proves autoupdate: true was read, since with it still false the reply
		// would be that updating is disabled.
		check(s.type("chat Alice /robreload", "wait 5", "chat Alice /robupdate"), true, "[Alice] [PlayerRob] Reload Complete", "[Bob] You cannot move for 7 seconds", "[Alice] [PlayerRob] An unknown error has occured");
	}

	@Test
	public void robreloadRefusesTheConsoleAndPlayersWithoutPermission() throws Exception {
		// A bare line with no chat goes to the console, which /robreload turns away.
		check(new stubServer(null).type("join Bob", "chat Bob /robreload", "robreload"), true, "[Bob] [PlayerRob] Missing Permission", "[CONSOLE] [PlayerRob] Only players can reload the config!");
	}

	@Test
	public void robupdateTellsEachOutcomeAndDownloadsOnce() throws Exception {
		// A listing version equal to the plugin's own version counts as no update.
		listing("1.0");
		stubServer s = new stubServer(AUTOUPDATE);
		check(s.type("join Alice rob.update", "chat Alice /robupdate"), true, "[Alice] [PlayerRob] Plugin already up to date!");
		listing(null);
		check(s.type("chat Alice /robupdate"), true, "[Alice] [PlayerRob] An unknown error has occured");
		listing("2.0");
		check(s.type("chat Alice /robupdate"), true, "[Alice] [PlayerRob] Update downloaded! To use the latest version please reload the server.", "[CONSOLE] [PlayerRob] Update downloaded!");
		// The copy is named after the plugin's file, which is target/classes here, so it lands at
		// plugins/update/classes.
		File downloaded = new File(s.folder, "plugins/update/classes");
		assertEquals("new", stubServer.read(downloaded));
		// The listing still says 2.0, so a second download would create the file again; its
		// absence shows the command replies without checking.
		downloaded.delete();
		check(s.type("chat Alice /robupdate"), true, "[Alice] [PlayerRob] Latest version already downloaded. /reload to use the latest version!");
		assertFalse(downloaded.exists());
	}

	@Test
	public void robupdateRefusesTheConsoleNoPermissionAndDisabledUpdates() throws Exception {
		listing("2.0");
		check(new stubServer(AUTOUPDATE).type("join Bob", "chat Bob /robupdate", "robupdate"), true, "[Bob] [PlayerRob] Missing Permission!", "[CONSOLE] [PlayerRob] Must be a player to run this command!");
		// A null config leaves autoupdate at its default of false, so the 2.0 listing set above is
		// never read.
		String out = new stubServer(null).type("join Alice rob.update", "chat Alice /robupdate");
		check(out, true, "[Alice] [PlayerRob] Updating is disabled!");
		check(out, false, "downloaded");
	}

	@Test
	public void startCheckTellsTheConsoleTheOutcome() throws Exception {
		listing("2.0");
		check(new stubServer(AUTOUPDATE).type(), true, "[CONSOLE] [PlayerRob] Update downloaded! To use the latest version please reload the server.");
		listing("1.0");
		check(new stubServer(AUTOUPDATE).type(), true, "[CONSOLE] [PlayerRob] Plugin already up to date!");
		listing(null);
		check(new stubServer(AUTOUPDATE).type(), true, "[CONSOLE] [PlayerRob] An unknown error has occured");
	}
}
