/*
 * Checks that a fight whose upload the server refuses shows the upload-failed dialog and credits
 * nothing. The sessions expire after the arena has selected the rival, so the fight still starts
 * but its upload gets an error. Afterwards wins plus losses stay 0, gold is unchanged, and no exp
 * gain text was drawn.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;

public class FightUploadFailTest extends GameTest {
	@Test
	public void aFightTheServerRefusesShowsUploadFailedAndCreditsNothing() throws Exception {
		MainActivity main = createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		JSONObject before = server.getAvatar(me);
		server.createAccount("Rival", "0", before.getInt("SKIN"));
		ArenaActivity arena = FightSteps.openArena(main, "Rival");
		// the session ends on the server: the upload is answered with error 1 and not sent again
		server.expireSessions();
		arena.findViewById(R.id.pk).performClick();

		FightingActivity fight = follow(arena, FightingActivity.class);
		FightSteps.Screen screen = FightSteps.show(fight);
		fight.findViewById(R.id.skip).performClick();
		waitFor(() -> FightSteps.dialogShows(fight.getString(R.string.txt_error_upload_fail)));
		fight.surfaceDestroyed(screen);

		JSONObject after = server.getAvatar(me);
		assertEquals(0, after.getInt("WIN") + after.getInt("LOSE"));
		assertEquals(before.getInt("GLD"), after.getInt("GLD"));
		assertFalse(screen.showsStart(fight.getString(R.string.txt_msg_exp) + " + "));
	}
}
