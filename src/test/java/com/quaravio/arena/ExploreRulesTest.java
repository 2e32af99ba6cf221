/*
 * Checks that the area screen refuses to open the map of an area that is locked by level or
 * cooling down. It pages right to a level-locked area and taps its image, then rolls area 1
 * through the game object until its progress has a nonzero time, pages back and taps again;
 * neither tap may start an activity.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.quaravio.model.ExploreProgress;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExploreRulesTest extends GameTest {
	@Test
	public void aLockedOrCoolingDownAreaCannotBeEntered() {
		createPlayer(startGame());
		ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().get();
		TextView lv = (TextView) explore.findViewById(R.id.lv);

		// area 2 needs level 5
		explore.findViewById(R.id.right).performClick();
		assertEquals(explore.getString(R.string.txt_msg_mission_req_lv, 5), lv.getText().toString());
		explore.findViewById(R.id.img).performClick();
		assertNull(shadowOf(explore).getNextStartedActivity());

		// rolling area 1 to its end starts its cooldown
		ExploreProgress progress;
		// A null progress means area 1 has no roll recorded yet, so the first roll starts from
		// step 0.
		while ((progress = game().getCurrentGame().getExploreProgress(1)) == null || progress.getTime() == 0) {
			ExploreProgress before = progress;
			game().rollExplore(1, before == null ? 0 : before.getStep());
			// Waits until a new progress object replaces the one captured before the roll, so each
			// roll ends before the next starts from its step.
			waitFor(() -> game().getCurrentGame().getExploreProgress(1) != before);
		}
		explore.findViewById(R.id.left).performClick();
		assertTrue(lv.getText().toString().startsWith(explore.getString(R.string.txt_msg_mission_cooldown)));
		explore.findViewById(R.id.img).performClick();
		assertNull(shadowOf(explore).getNextStartedActivity());
	}
}
