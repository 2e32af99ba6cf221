/*
 * With no store billing available, a checkout on the top-up screen shows the unsupported-purchase
 * error, starts no activity and leaves the screen open.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class NewTopupTest extends GameTest {
	@Test
	public void checkoutWithoutMarketBillingSaysItIsUnsupported() {
		createPlayer(startGame());
		NewTopupActivity topup = Robolectric.buildActivity(NewTopupActivity.class).setup().get();
		topup.findViewById(R.id.checkout).performClick();
		assertEquals(topup.getString(R.string.billing_err_support_purchase),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_err)).getText().toString());
		// An error without a started activity means no purchase flow began.
		assertNull(shadowOf(topup).getNextStartedActivity());
		assertFalse(topup.isFinishing());
	}
}
