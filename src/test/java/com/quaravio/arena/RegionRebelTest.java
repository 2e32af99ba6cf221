/*
 * Drives a rebellion from start to finish. The server makes Tyrant the ruler of the saved player
 * and makes Tyrant weak. The test then goes from the main menu to the region screen, confirms the
 * rebellion and skips the fight. It checks that both the server and the screen drop the ruler.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;

public class RegionRebelTest extends GameTest {
	@Test
	public void aWonRebellionFreesThePlayerFromHisRuler() throws Exception {
		MainActivity main = createPlayer(startGame());
		String[] login = SocialSteps.savedLogin();
		// The player's own session logs in with the saved name and server-form password without
		// creating an account, and only its key is handed to conquer.
		new SocialSteps.Player("Tyrant").conquer(new SocialSteps.Player(login[0], login[1], false).key);
		// a ruler far weaker than the player, so that the rebellion is won
		server.setStats("Tyrant", 5, 1, 1, 1);

		SocialSteps.pickMenu(main, R.id.l_region);
		RegionActivity region = follow(main, RegionActivity.class);
		TextView ruler = (TextView) region.findViewById(R.id.name_ruler);
		// The ruler's name loads asynchronously, so the rebel button is pressed only once it
		// shows.
		waitFor(() -> "Tyrant".equals(ruler.getText().toString()));
		region.findViewById(R.id.rebel).performClick();
		// no friend to help: the rebellion is confirmed and fought alone
		waitFor(() -> region.getString(R.string.txt_msg_confirm_rebel).equals(ItemSteps.dialogText()));
		ItemSteps.confirm();
		FightingActivity fight = follow(region, FightingActivity.class);
		FightSteps.Screen screen = FightSteps.show(fight);
		fight.findViewById(R.id.skip).performClick();
		waitFor(() -> screen.shows(fight.getString(R.string.txt_msg_win)));
		fight.surfaceDestroyed(screen);

		// A won rebellion clears the player's MAS field and empties Tyrant's SLA array on the
		// server.
		assertEquals("", server.getAvatar(login[0]).getString("MAS"));
		assertEquals(0, server.getAvatar("Tyrant").getJSONArray("SLA").length());
		waitFor(() -> region.findViewById(R.id.no_dominator).getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, region.findViewById(R.id.ll_dominator).getVisibility());
	}
}
