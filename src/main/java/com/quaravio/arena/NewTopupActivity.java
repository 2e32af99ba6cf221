/*
 * Top-up menu: each button picks a payment route, and the activity finishes after handling the
 * click unless a billing check fails.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dallevel.billing.BillingManager;
import com.garvonor.android.ads.TapjoyAdManager;

public class NewTopupActivity extends BillingBaseActivity {
    public void onButtonClick(View v) {
        Class c = null;
        switch (v.getId()) {
            case R.id.gold:
                // Gold and diamond both open the same offer wall.
                TapjoyAdManager.showOffers();
                break;
            case R.id.diamond:
                TapjoyAdManager.showOffers();
                break;
            case R.id.checkout:
                // Either billing failure shows a message and returns before finish, so the menu
                // stays open. A missing BillingManager counts as unsupported.
                if (BillingManager.getInstance() == null || !BillingManager.getInstance().isSupported()) {
                    showErrorMessage(getString(R.string.billing_err_support_purchase), false);
                    return;
                }
                if (!BillingManager.getInstance().isReady()) {
                    showErrorMessage(getString(R.string.billing_err_not_ready), false);
                    return;
                }
                c = BillingActivity.class;
                break;
            case R.id.paypal:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/topup")));
                break;
            default:
                break;
        }
        // Only the checkout route sets c, so BillingActivity starts only when billing is supported
        // and ready.
        if (c != null) {
            Intent intent = new Intent(this, c);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topup_activity);
        super.addCloseButton(true);
        billingListener = new TopupPurchaseCallback(this,this);
    }
}
