/*
 * Logs in a player holding three collected materials and exchanges them on the Christmas screen.
 * The exchange marks "tree" as claimed, leaves the gift as the only item in the server's bag,
 * hides the button and shows the lottery dialog.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ChristmasTest extends GameTest {
	@Test
	public void exchangesTheCollectedMaterialsForTheTreeGift() throws Exception {
		String me = "gatherer";
		ItemSteps.login(server, me, "9:31:5", "9:32:5", "9:33:5");

		ChristmasActivity christmas = Robolectric.buildActivity(ChristmasActivity.class).setup().get();
		// The first material reads held over needed; at 5/5 the exchange button is visible.
		assertEquals("5/5", ((TextView) christmas.findViewById(R.id.num1)).getText().toString());
		View exchange = christmas.findViewById(R.id.exchange);
		assertEquals(View.VISIBLE, exchange.getVisibility());

		exchange.performClick();
		// The claimed id "tree" appears only once the exchange has completed.
		waitFor(() -> game().getCurrentGame().getClaimedRewardIds().contains("tree"));
		JSONArray bag = server.getAvatar(me).getJSONArray("BAG");
		assertEquals("[\"2:1:1\"]", bag.toString());
		assertEquals(View.GONE, exchange.getVisibility());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.lottery));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
