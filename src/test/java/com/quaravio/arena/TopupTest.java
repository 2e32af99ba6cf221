package com.quaravio.arena;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TopupTest extends GameTest {
	@Test
	public void checkoutAsksTheMarketsBillingServiceWhichSaysBillingIsNotSupported() {
		createPlayer(startGame());
		ShopActivity shop = ShopTest.openShop();
		// the top-up button sits beside the gold count
		((ViewGroup) shop.findViewById(R.id.gold).getParent()).getChildAt(1).performClick();
		TopupActivity topup = follow(shop, TopupActivity.class);
		topup.findViewById(R.id.checkout).performClick();
		ItemSteps.waitForDialog(topup.getString(R.string.txt_msg_inapp_not_surpported));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().contains(MainActivity.sBillingService));
		assertFalse(topup.isFinishing());
	}
}
