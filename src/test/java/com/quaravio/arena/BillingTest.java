/*
 * Checks that the billing screen shows one grid cell per id in billing_product_ids. Clicking a
 * product that the market refuses shows the request-purchase error in a dialog. Gold stays the
 * same both on the server and locally.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class BillingTest extends GameTest {
	@Test
	public void listsTheProductsAndAPurchaseTheMarketRefusesSaysSoAndPaysNothing() throws Exception {
		createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		int gold = server.getAvatar(me).getInt("GLD");
		// The screen is built directly instead of being opened from the main screen.
		BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
		GridView grid = (GridView) billing.findViewById(R.id.lv);
		int products = billing.getResources().getStringArray(R.array.billing_product_ids).length;
		assertEquals(products, grid.getAdapter().getCount());

		// The cell's own view is passed as the clicked view, as a real tap would supply it.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(billing.getString(R.string.txt_error_request_purchase),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_err)).getText().toString());
		assertEquals(gold, server.getAvatar(me).getInt("GLD"));
		assertEquals(gold, game().getCurrentGame().getGold());
	}
}
