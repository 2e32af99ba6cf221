/*
 * Reacts to the billing support check for the top-up screen. It first hides the loading indicator,
 * then either shows the not-supported message or opens the checkout screen. onPurchaseError has an
 * empty body.
 */
package com.quaravio.arena;

import android.app.Activity;
import android.content.Intent;

final class TopupPurchaseCallback extends IntentLauncher {
    final BillingBaseActivity topupActivity;	  

	TopupPurchaseCallback(BillingBaseActivity topupActivity, Activity activity) {	  
		super(activity);
        this.topupActivity = topupActivity;
	}

	@Override
	public final void onBillingSupported(boolean supported) {
		topupActivity.hideLoading();
		
		if (!supported) {
		  topupActivity.showInAppNotSupported();
		} else {
		  Intent intent = new Intent(topupActivity, CheckoutActivity.class);
		  topupActivity.startActivity(intent);
		}
	}

	@Override
	public final void onPurchaseError() {}
}
