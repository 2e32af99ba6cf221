/*
 * Pages through the explore areas and enters a map. The left arrow is disabled on the first area
 * and enabled after one step right, and stepping back shows the first area's name again. Tapping
 * the image opens the map of area 1 at step 0 of 10.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ExploreTest extends GameTest {
	@Test
	public void pagesThroughTheAreasAndEntersTheShownOnesMap() {
		createPlayer(startGame());
		ExploreActivity explore = Robolectric.buildActivity(ExploreActivity.class).setup().get();
		TextView name = (TextView) explore.findViewById(R.id.name);
		String first = name.getText().toString();
		// The first area is shown, so there is nothing to its left.
		assertFalse(explore.findViewById(R.id.left).isEnabled());

		explore.findViewById(R.id.right).performClick();
		assertTrue(explore.findViewById(R.id.left).isEnabled());
		assertFalse(first.equals(name.getText().toString()));
		explore.findViewById(R.id.left).performClick();
		assertEquals(first, name.getText().toString());

		explore.findViewById(R.id.img).performClick();
		ExploreMapActivity map = follow(explore, ExploreMapActivity.class);
		assertEquals(1, map.exploreData.getId());
		assertEquals("0 / 10", ((TextView) map.findViewById(R.id.step)).getText().toString());
	}
}
