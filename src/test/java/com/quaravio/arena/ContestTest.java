/*
 * A player raised to level 20 joins the contest of levels 16 to 20. Three more players at level 20
 * join through the server's contest call; the test comment says this fills the round, which is
 * fought at once. A new contest screen then shows the grade, a dialog of the final between Duelist
 * and Rival2, and a replay of that fight, played to its end.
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

public class ContestTest extends GameTest {
	@Test
	public void aPlayerJoinsTheSingleContestOfHisLevelsAndSeesItsResultAndReplaysTheFinal() throws Exception {
		MainActivity main = ItemSteps.login(server, "Duelist");
		server.setLevel("Duelist", 20);
		// The level is set on the server and then a new login is sent, so the local player picks
		// it up; the attack value of 20 marks that the login has been applied.
		game().sendLogin("Duelist", "secret1", true);
		waitFor(() -> game().getCurrentGame().getAttack() == 20);
		// Starts the main screen that the new login opened from the old one.
		follow(main, MainActivity.class);
		ContestActivity contest = Robolectric.buildActivity(ContestActivity.class).setup().get();
		View join = contest.findViewById(R.id.current_join);
		View joined = contest.findViewById(R.id.current_joined);
		waitFor(() -> join.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, joined.getVisibility());

		contest.findViewById(R.id.join).performClick();
		waitFor(() -> joined.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, join.getVisibility());
		// The player count starts at 1 because this player is the first entrant.
		assertTrue(((TextView) contest.findViewById(R.id.players)).getText().toString().startsWith("1/"));
		assertEquals(contest.getString(R.string.txt_msg_enrolling), ((TextView) contest.findViewById(R.id.time)).getText().toString());
		assertEquals("LV 16-LV 20", ((TextView) contest.findViewById(R.id.lvs)).getText().toString());

		// three more players of levels 16-20 fill the round, which is fought at once
		for (int i = 1; i < 4; i++) {
			SocialSteps.Player p = new SocialSteps.Player("Rival" + i);
			// Each rival's level is set before its contest call, so it joins the same bracket.
			server.setLevel("Rival" + i, 20);
			p.call("contest", 0, new JSONObject());
		}
		// A fresh screen is built so that it loads the finished round instead of the enrolment
		// state.
		ContestActivity result = Robolectric.buildActivity(ContestActivity.class).setup().get();
		TextView grade = (TextView) result.findViewById(R.id.grade);
		waitFor(() -> grade.getVisibility() == View.VISIBLE);
		assertEquals("LV 16-LV 20", grade.getText().toString());

		// the final's dialog shows both finalists, the defender mirrored to face the attacker
		result.findViewById(R.id.view_top2).performClick();
		Dialog match = ShadowDialog.getLatestDialog();
		assertTrue(match.isShowing());
		assertEquals(result.getString(R.string.txt_msg_final), ((TextView) match.findViewById(R.id.flag)).getText().toString());
		assertEquals("Duelist", ((TextView) match.findViewById(R.id.tv_attacker)).getText().toString());
		assertEquals("Rival2", ((TextView) match.findViewById(R.id.tv_defender)).getText().toString());

		// its replay plays the stored fight of the two to its end
		match.findViewById(R.id.replay).performClick();
		FightingActivity fight = follow(result, FightingActivity.class);
		FightSteps.Screen screen = FightSteps.show(fight);
		// The replay loads its fighters' names before skipping is possible.
		waitFor(() -> "Duelist".equals(((TextView) fight.findViewById(R.id.attacker_name)).getText().toString()));
		assertEquals("Rival2", ((TextView) fight.findViewById(R.id.defender_name)).getText().toString());
		fight.findViewById(R.id.skip).performClick();
		// The tap-to-exit prompt marks the end of the replay.
		waitFor(() -> screen.shows(fight.getString(R.string.txt_msg_tap_to_exit)));
		fight.surfaceDestroyed(screen);
	}
}
