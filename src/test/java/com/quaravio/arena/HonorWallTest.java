/*
 * Checks that the honour button on the main screen, found by its label, opens the guild honour
 * ranking, and that the single guild created beforehand appears there by name.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;

public class HonorWallTest extends GameTest {
	@Test
	public void theMainScreensHonourButtonOpensTheGuildHonourRanking() {
		MainActivity main = createPlayer(startGame());
		// The player founds a guild named Knights, so the ranking has exactly one entry.
		game().sendGroup("Knights");
		ArrayList<View> found = new ArrayList<View>();
		// The button is found by its visible label, so the test fails if that label stops matching
		// btn_honor.
		main.getWindow().getDecorView().findViewsWithText(found, main.getString(R.string.btn_honor),
				View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		HonorWallActivity wall = follow(main, HonorWallActivity.class);
		ListView list = (ListView) wall.findViewById(R.id.lv);
		waitFor(() -> list.getAdapter().getCount() == 1);
		// populateItems creates the list's child views so getChildAt can return the first row.
		shadowOf(list).populateItems();
		ArrayList<View> names = new ArrayList<View>();
		list.getChildAt(0).findViewsWithText(names, "Knights", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, names.size());
		assertEquals("Knights", ((TextView) names.get(0)).getText().toString());
	}
}
