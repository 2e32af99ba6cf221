/*
 * Offers three ways to get currency: in-app billing, a PayPal web page, or Tapjoy offers. The
 * checkout button keeps the activity open with a loading indicator, while the other buttons finish
 * the activity after launching their target.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.garvonor.android.ads.TapjoyAdManager;

public class TopupActivity extends BillingBaseActivity
{

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topup_activity);
		super.addCloseButton(true);

		billingListener = new TopupPurchaseCallback(this, this);
	}

	public void onButtonClick(View view)
	{
		switch (view.getId()) {
		case R.id.checkout:
			showBlockingLoading(getString(R.string.txt_msg_checking_billing));
			// Billing counts as available only when the shared service exists and reports support.
			final boolean supported = MainActivity.sBillingService != null
					&& MainActivity.sBillingService.isBillingSupported();
			if (!supported) {
				hideLoading();
				showInAppNotSupported();
			}
			// Returns instead of breaking, so checkout never reaches finish() below, whether
			// billing is supported or not.
			return;
		case R.id.paypal: {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.url_paypal)));
			startActivity(intent);
			break;
		}
		case R.id.offer: {
			TapjoyAdManager.prepare();
			TapjoyAdManager.showOffers();
			break;
		}
		default:
			break;
		}
		
		// Every button except checkout, including unknown ids, closes the activity.
		finish();
	}
}
