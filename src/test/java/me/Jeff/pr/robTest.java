/*
 * Tests robbing: a hit while holding a leash starts a rob, the victim can hit the robber back
 * within 5 seconds, and a failed save opens the victim's inventory to the robber and penalises the
 * victim for robtimer seconds. While penalised, the victim's moves, blocks, chat and hits are
 * cancelled. Time passes only on wait lines, so every timing below is exact.
 */
package me.Jeff.pr;

import static me.Jeff.pr.stubServer.check;
import static org.junit.Assert.assertEquals;

import org.bukkit.Material;
import org.junit.Test;

public class robTest {

	/** Alice robs Bob, who does not hit back in time; Carl stands by. */
	private static stubServer robbed(String config) throws Exception {
		stubServer s = new stubServer(config);
		s.type("join Alice", "join Bob", "join Carl", "hand Alice LEASH 2", "hit Alice Bob", "wait 5");
		return s;
	}

	@Test
	public void leashHitRobsUsesTheLeashAndStartsTheCooldown() throws Exception {
		stubServer s = new stubServer("rob:\n  cooldown: 3\n");
		// The robbing hit is kept but does 0.0 damage, and its single leash is used up, leaving
		// the hand empty.
		check(s.type("join Alice", "join Bob", "hand Alice LEASH 1", "hit Alice Bob"), true, "[Bob] You are being robbed by Alice!", "[Bob] You have 5 seconds to save yourself by hitting him!", "[Alice] You are robbing Bob!", "Alice hits Bob for 0.0 damage");
		assertEquals(Material.AIR, s.server.getPlayer("Alice").getItemInHand().getType());
		// The cooldown of 3 must not end at 2 seconds, only at 3.
		check(s.type("wait 2"), false, "You can now rob");
		check(s.type("wait 1"), true, "[Alice] You can now rob a player!");
	}

	@Test
	public void robberOnCooldownIsOnlyToldTheSecondsLeft() throws Exception {
		stubServer s = robbed(null);
		String out = s.type("hit Alice Carl");
		// 55 is the default cooldown less the 5 seconds waited in robbed(); the hit still lands
		// for its normal 1.0 damage.
		check(out, true, "[Alice] You cannot rob another player for 55 more seconds", "Alice hits Carl for 1.0 damage");
		check(out, false, "[Carl]");
		// A hit during the cooldown must not use a leash.
		assertEquals(1, s.server.getPlayer("Alice").getItemInHand().getAmount());
	}

	@Test
	public void victimWhoHitsBackTheRobberInTimeGoesFreeAlone() throws Exception {
		stubServer s = new stubServer(null);
		// Carl robs Dave, who never hits back. Bob first hits Carl, who is not his robber, and
		// must stay caught; only his hit on Alice within 4 seconds frees him. After 10 more
		// seconds no penalty may start, so his move goes through.
		String out = s.type("join Alice", "join Bob", "join Carl", "join Dave", "hand Alice LEASH 1", "hand Carl LEASH 1", "hit Carl Dave", "hit Alice Bob", "wait 4", "hit Bob Carl", "hit Bob Alice", "wait 10", "move Bob 1 0 0");
		check(out, true, "[Bob] You saved yourself from Alice!", "[Alice] You let Bob escape!", "[Carl] Dave failed to save themselves!");
		check(out, false, "Bob failed", "of Bob cancelled", "[Carl] You let", "Exception");
	}

	@Test
	public void secondRobberTakesOverTheSaveWindow() throws Exception {
		stubServer s = new stubServer(null);
		// Alice's window would end at 5 seconds and Carl's at 7; after 7 seconds only Carl's
		// outcome may appear, so Carl's later hit replaced Alice's rob.
		String out = s.type("join Alice", "join Bob", "join Carl", "hand Alice LEASH 1", "hand Carl LEASH 1", "hit Alice Bob", "wait 2", "hit Carl Bob", "wait 5");
		check(out, true, "[Carl] Bob failed to save themselves!", "Carl opened Bob's inventory");
		check(out, false, "Alice opened", "Exception");
	}

	@Test
	public void failedSaveOpensTheInventoryAndBlindsTheVictimForRobtimer() throws Exception {
		stubServer s = new stubServer("rob:\n  robtimer: 3\n");
		check(s.type("join Alice", "join Bob", "hand Alice LEASH 1", "hit Alice Bob", "wait 5"), true, "[Alice] Bob failed to save themselves!", "[Bob] You failed to save yourself and are now being robbed!", "[Bob] You cannot move for 3 seconds, unless a player saves you!", "Alice opened Bob's inventory");
		String out = s.type("wait 2");
		// The effects arrive within the first 2 seconds, but the penalty lasts the full 3.
		check(out, true, "Bob gets BLINDNESS", "Bob gets NIGHT_VISION");
		check(out, false, "no longer");
		check(s.type("wait 1"), true, "[Bob] You are no longer being robbed.", "Bob loses BLINDNESS", "Bob loses NIGHT_VISION", "Alice closed Bob's inventory");
	}

	@Test
	public void robberWhoMovedKeepsTheViewOpen() throws Exception {
		// Alice moves 5 blocks away during the penalty, so at the end Bob's inventory view is not
		// closed for her.
		String out = robbed("rob:\n  robtimer: 2\n").type("move Alice 5 0 0", "wait 2");
		check(out, true, "[Bob] You are no longer being robbed.");
		check(out, false, "closed");
	}

	@Test
	public void penalisedVictimCannotActUntilFree() throws Exception {
		stubServer s = robbed("rob:\n  robtimer: 2\n");
		// Carl's actions are the same kinds as Bob's, so they show that only the penalised player
		// is blocked; Alice still gets Carl's chat.
		String out = s.type("move Bob 1 0 0", "place Bob", "break Bob", "chat Bob hi", "hit Bob Carl", "move Carl 1 0 0", "place Carl", "chat Carl hey");
		check(out, true, "PlayerMoveEvent of Bob cancelled", "[Bob] You cannot place blocks while being robbed!", "BlockPlaceEvent of Bob cancelled", "[Bob] You cannot break blocks while being robbed!", "BlockBreakEvent of Bob cancelled", "[Bob] You cannot chat while being robbed!", "AsyncPlayerChatEvent of Bob cancelled", "EntityDamageByEntityEvent of Bob cancelled", "[Alice] <Carl> hey");
		check(out, false, "<Bob> hi", "of Carl cancelled");
		// After the 2 second robtimer, every action must go through again.
		out = s.type("wait 2", "move Bob 1 0 0", "place Bob", "break Bob", "chat Bob hi", "hit Bob Carl");
		check(out, true, "[Carl] <Bob> hi", "Bob hits Carl for 1.0 damage");
		check(out, false, "cancelled");
	}

	@Test
	public void anotherPlayersHitFreesThePenalisedVictim() throws Exception {
		stubServer s = robbed(null);
		// Carl's hit on Bob is cancelled, so Bob takes no damage, yet it still ends his penalty.
		check(s.type("hit Carl Bob"), true, "[Bob] You were saved by Carl", "EntityDamageByEntityEvent of Carl cancelled");
		String out = s.type("wait 1", "move Bob 1 0 0");
		check(out, true, "[Bob] You can move again!");
		check(out, false, "cancelled");
	}
}
