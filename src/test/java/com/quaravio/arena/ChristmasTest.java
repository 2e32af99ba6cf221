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
		createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		for (String material : new String[] { "9:31", "9:32", "9:33" }) {
			server.giveItem(me, material, 5);
		}
		// the client learns its new bag when it logs in again
		server.expireSessions();
		game().reloadUser();
		waitFor(() -> game().getCurrentGame().findReward(9, 33) != null);

		ChristmasActivity christmas = Robolectric.buildActivity(ChristmasActivity.class).setup().get();
		assertEquals("5/5", ((TextView) christmas.findViewById(R.id.num1)).getText().toString());
		View exchange = christmas.findViewById(R.id.exchange);
		assertEquals(View.VISIBLE, exchange.getVisibility());

		exchange.performClick();
		waitFor(() -> game().getCurrentGame().getClaimedRewardIds().contains("tree"));
		JSONArray bag = server.getAvatar(me).getJSONArray("BAG");
		assertEquals("[\"2:1:1\"]", bag.toString());
		assertEquals(View.GONE, exchange.getVisibility());
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.lottery));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
