package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ContestTest extends GameTest {
	@Test
	public void aPlayerJoinsTheSingleContestAndSeesItsState() {
		createPlayer(startGame());
		ContestActivity contest = Robolectric.buildActivity(ContestActivity.class).setup().get();
		View join = contest.findViewById(R.id.current_join);
		View joined = contest.findViewById(R.id.current_joined);
		waitFor(() -> join.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, joined.getVisibility());

		contest.findViewById(R.id.join).performClick();
		waitFor(() -> joined.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, join.getVisibility());
		assertTrue(((TextView) contest.findViewById(R.id.players)).getText().toString().startsWith("1/"));
		assertEquals(contest.getString(R.string.txt_msg_enrolling), ((TextView) contest.findViewById(R.id.time)).getText().toString());
	}
}
