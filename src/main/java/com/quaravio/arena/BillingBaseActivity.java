/*
 * Base for billing screens: it attaches a billing observer while the screen is started and removes
 * it on stop. It also offers prepared dialogs for an unsupported in-app purchase and a failed
 * purchase request, and a localizer for help-link URLs.
 */
package com.quaravio.arena;

import android.os.Bundle;
import android.view.View;

import java.util.Locale;

abstract class BillingBaseActivity extends BaseActivity {
  
  /**
   * onStart registers whatever this field holds and onStop removes that same reference, so it
   * should be set before onStart and not swapped while the screen is started.
   */
  protected IntentLauncher billingListener;

  private View.OnClickListener clickListener;

  // Replaces the %lang% and %region% placeholders with the default locale's values
  static String localizeUrl(String url) {
    // Example: with default locale en_US, "x?l=%lang%&r=%region%" becomes "x?l=en&r=us"; a URL
    // with neither placeholder is returned unchanged.
    if (url.contains("%lang%") || url.contains("%region%")) {
      Locale loc = Locale.getDefault();
      url = url.replace("%lang%", loc.getLanguage().toLowerCase())
          .replace("%region%", loc.getCountry().toLowerCase());
    }
    return url;
  }

  protected final void showInAppNotSupported() {
    // Uses the help-link listener built in onCreate, so this must not be called before onCreate
    // has run.
    showSizedDialog(getString(R.string.txt_msg_inapp_not_surpported), 320, 240,
        true, clickListener);
  }

  protected final void showPurchaseError() {
    showErrorDialog(getString(R.string.txt_error_request_purchase), 300,
        200, false);
  }

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    clickListener = new HelpLinkClickListener(this);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // register callbacks
    BillingService.setObserver(billingListener);
  }

  @Override
  protected void onStop() {
    // Clearing the observer before super.onStop mirrors onStart, which registers after
    // super.onStart.
    BillingService.clearObserver(billingListener);
    super.onStop();
  }

}
