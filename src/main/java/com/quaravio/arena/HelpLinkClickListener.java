/*
 * Opens the checkout help page in whatever app handles ACTION_VIEW for its URL, after the URL's
 * language and region placeholders are filled from the default locale.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

final class HelpLinkClickListener implements OnClickListener {

  final BillingBaseActivity activity;

  HelpLinkClickListener(BillingBaseActivity activity) {
    this.activity = activity;
  }


  public final void onClick(View v) {
    String url = activity.getString(R.string.url_checkout_help);
    url = BillingBaseActivity.localizeUrl(url);
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    activity.startActivity(intent);
  }
}
