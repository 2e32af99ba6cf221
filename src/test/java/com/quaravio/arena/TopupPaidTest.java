package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Billing keeps its service in statics: a paid top-up gets a JVM of its own. */
public class TopupPaidTest extends GameTest {
	@Test
	public void aPackThatTheMarketReportsPaidCreditsItsGold() throws Exception {
		MainActivity main = createPlayer(startGame());
		TextView gold = (TextView) main.findViewById(R.id.tv_gold);
		assertEquals("500", gold.getText().toString());
		// the market's purchase notification for the 10,000 gold pack ($5), under the nonce the app issued
		JSONObject order = new JSONObject().put("notificationId", "n1").put("orderId", "o1")
				.put("productId", "com.quaravio.arena.5").put("purchaseTime", System.currentTimeMillis())
				.put("purchaseState", PurchaseState.PURCHASED.ordinal());
		String signed = new JSONObject().put("nonce", PurchaseVerifier.generateNonce())
				.put("orders", new JSONArray().put(order)).toString();
		Robolectric.buildService(BillingService.class, new Intent("com.android.vending.billing.PURCHASE_STATE_CHANGED")
				.putExtra("inapp_signed_data", signed).putExtra("inapp_signature", "")).create().startCommand(0, 1);
		waitFor(() -> game().getCurrentGame().getGold() == 10500);
		assertEquals("10.50K", gold.getText().toString());
		assertEquals(10500, server.getAvatar(game().getCurrentGame().getName()).getInt("GLD"));
	}
}
