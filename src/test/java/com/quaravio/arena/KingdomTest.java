/*
 * Opens the kingdom contest screen as a new player and checks that joining is refused without four
 * slaves. Other players then each take four slaves and join, which fills and fights a round. A
 * reopened screen must show the results, and a semi-final's dialog must name both lords.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class KingdomTest extends GameTest {
	@Test
	public void theKingdomContestTakesOnlyAPlayerWithFourSlavesAndShowsItsMatches() throws Exception {
		createPlayer(startGame());
		KingdomActivity kingdom = Robolectric.buildActivity(KingdomActivity.class).setup().get();
		View join = kingdom.findViewById(R.id.current_join);
		// The join area becomes visible only after the contest state has loaded.
		waitFor(() -> join.getVisibility() == View.VISIBLE);

		kingdom.findViewById(R.id.join).performClick();
		assertEquals("Only a player with exactly four slaves can join the kingdom contest.", GuildRulesTest.shown());
		// A refused join must not switch the screen to the joined view.
		assertEquals(View.GONE, kingdom.findViewById(R.id.current_joined).getVisibility());

		// four lords of four slaves each fill a round, which is fought at once
		for (int i = 1; i < 5; i++) {
			SocialSteps.Player lord = new SocialSteps.Player("Lord" + i);
			for (int j = 1; j < 5; j++) {
				lord.conquer(new SocialSteps.Player("Serf" + i + j).key);
			}
			lord.call("contest", 2, new JSONObject().put("TYPE", 2));
		}
		KingdomActivity result = Robolectric.buildActivity(KingdomActivity.class).setup().get();
		// A new screen is built because grade appears only once the results are loaded.
		waitFor(() -> result.findViewById(R.id.grade).getVisibility() == View.VISIBLE);

		// a semi-final's dialog shows its two lords, the defender mirrored to face the attacker
		result.findViewById(R.id.view_top4_1).performClick();
		Dialog match = ShadowDialog.getLatestDialog();
		assertTrue(match.isShowing());
		assertEquals("Lord1", ((TextView) match.findViewById(R.id.tv_attacker)).getText().toString());
		// Lord1 shows as attacker and Lord2 as defender in this first semi-final.
		assertEquals("Lord2", ((TextView) match.findViewById(R.id.tv_defender)).getText().toString());
	}
}
