package com.quaravio.arena;

import android.app.Activity;
import android.content.Intent;

final class TopupPurchaseCallback extends IntentLauncher {
    final BillingBaseActivity activity5;	  

	TopupPurchaseCallback(BillingBaseActivity topupActivity, Activity activity) {	  
		super(activity);
        activity5 = topupActivity;
	}

	@Override
	public final void onBillingSupported(boolean supported) {
		activity5.hideLoading();
		
		if (!supported) {
		  activity5.showInAppNotSupported();
		} else {
		  Intent intent = new Intent(activity5, CheckoutActivity.class);
		  activity5.startActivity(intent);
		}
	}

	@Override
	public final void onPurchaseError() {}
}
