/*
 * Plays a stored fight from the newest mail to its end. A weak rival's uploaded attack must be
 * lost, and its replay names the rival as attacker and the player as defender. After the skip, the
 * attacker's bar must be empty and the defender's above zero.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;

public class FightReplayTest extends GameTest {
	@Test
	public void aStoredFightFromAMailIsFetchedAndPlayedToItsEnd() throws Exception {
		MainActivity main = createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		server.createAccount("Bob", "pw", server.getAvatar(me).getInt("SKIN"));
		assertFalse(new JSONObject(FightSteps.rivalAttacks(server, "Bob", "pw", false)).getBoolean("WIN"));

		FightSteps.openFightMail(main, 1).findViewById(R.id.confirm).performClick();
		FightingActivity fight = follow(main, FightingActivity.class);
		assertEquals("Bob", ((TextView) fight.findViewById(R.id.attacker_name)).getText().toString());
		assertEquals(me, ((TextView) fight.findViewById(R.id.defender_name)).getText().toString());
		FightSteps.Screen screen = FightSteps.show(fight);
		fight.findViewById(R.id.skip).performClick();
		// The wait polls the texts the surface kept until the exit prompt has been drawn.
		waitFor(() -> screen.shows(fight.getString(R.string.txt_msg_tap_to_exit)));
		fight.surfaceDestroyed(screen);
		// the loser's hp bar is empty, the winner's is not
		assertEquals(0, fight.attackerUnits);
		assertTrue(fight.defenderUnits > 0);
	}
}
