package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KingdomTest extends GameTest {
	@Test
	public void theKingdomContestTakesOnlyAPlayerWithFourSlaves() {
		createPlayer(startGame());
		KingdomActivity kingdom = Robolectric.buildActivity(KingdomActivity.class).setup().get();
		View join = kingdom.findViewById(R.id.current_join);
		waitFor(() -> join.getVisibility() == View.VISIBLE);

		kingdom.findViewById(R.id.join).performClick();
		assertEquals(kingdom.getString(R.string.txt_msg_have_less_slave), GuildRulesTest.shown());
		assertEquals(View.GONE, kingdom.findViewById(R.id.current_joined).getVisibility());
	}
}
