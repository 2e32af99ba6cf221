/*
 * Fights a rival from the arena and checks that the fight screen's results agree with what the
 * server changed: WIN, EXP, GLD and ENGY on the avatar. It then spends the remaining energy
 * through game().startBattle and checks that the rival's page refuses a fight at zero, without
 * starting a screen or touching the server.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.quaravio.model.PlayerProfile;

import org.json.JSONObject;
import org.junit.Test;

public class ArenaFightTest extends GameTest {
	@Test
	public void aRivalFromTheServerIsFoughtForAnEnergyPointAndTheServersRewardIsShown() throws Exception {
		MainActivity main = createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		JSONObject before = server.getAvatar(me);
		// The rival is created with the player's own SKIN value.
		server.createAccount("Rival", "0", before.getInt("SKIN"));

		ArenaActivity arena = FightSteps.openArena(main, "Rival");
		arena.findViewById(R.id.pk).performClick();

		FightingActivity fight = follow(arena, FightingActivity.class);
		FightSteps.Screen screen = FightSteps.show(fight);
		// Skip jumps to the end, and the wait ends once a line starting with the experience label
		// appears.
		fight.findViewById(R.id.skip).performClick();
		String exp = fight.getString(R.string.txt_msg_exp) + " + ";
		waitFor(() -> screen.showsStart(exp));
		// Destroying the surface ends the screen's drawing before the server is read.
		fight.surfaceDestroyed(screen);

		JSONObject after = server.getAvatar(me);
		boolean won = fight.replayRecord.getArena().isWon();
		assertEquals(won ? 1 : 0, after.getInt("WIN"));
		// The experience shown equals the server's EXP gain; the gold line appears only on a win,
		// with the GLD gain.
		assertTrue(screen.shows(exp + (after.getInt("EXP") - before.getInt("EXP"))));
		assertTrue(screen.shows(fight.getString(won ? R.string.txt_msg_win : R.string.txt_msg_lose)));
		String gold = fight.getString(R.string.txt_msg_gold) + " + ";
		assertEquals(won, screen.shows(gold + (after.getInt("GLD") - before.getInt("GLD"))));
		assertFalse(screen.shows(fight.getString(won ? R.string.txt_msg_lose : R.string.txt_msg_win)));
		// a beaten rival gets the defeat mark and cannot be fought again
		waitFor(() -> arena.pkButton.isEnabled() != won);
		assertEquals(won ? View.VISIBLE : View.INVISIBLE,
				arena.rivalList.findViewById(R.id.rival1).findViewById(R.id.fight_flag).getVisibility());

		// the fight cost an energy point; with none left, the rival's page starts no fight
		assertEquals(9, after.getInt("ENGY"));
		// One fight took ENGY from 10 to 9, both on the server and locally.
		assertEquals(9, game().getCurrentGame().getEnergy());
		PlayerProfile rival = arena.rivalList.getSelected().catalog;
		// Nine more battles at one point each bring the energy to 0.
		for (int i = 0; i < 9; i++) {
			game().startBattle(rival, 1);
		}
		waitFor(() -> game().getCurrentGame().getEnergy() == 0);
		arena.viewAvatar(rival.getTitle());
		ViewAvatarActivity avatar = follow(arena, ViewAvatarActivity.class);
		avatar.findViewById(R.id.fight).performClick();
		// The refusal happens locally: the error shows, no activity starts, and the server's ENGY
		// stays 0.
		assertEquals(avatar.getString(R.string.txt_error_no_energy), SignInSteps.shownError());
		assertNull(shadowOf(avatar).getNextStartedActivity());
		assertEquals(0, server.getAvatar(me).getInt("ENGY"));
	}
}
