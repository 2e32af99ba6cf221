/*
 * Opens the shop screen with the extra "cat" set to 6, first closing the current screen unless it
 * is the main one; a tap on the shop screen itself does nothing.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

final class OpenShopClickListener implements OnClickListener {

  final NavActivity activity;

  OpenShopClickListener(NavActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    if (!(activity instanceof ShopActivity)) {
      // do not finish main activity
      if (!(activity instanceof MainActivity)) {
        // finish only marks this screen to close, so the startActivity call below still runs from
        // it.
        activity.finish();
      }
      Intent intent = new Intent(activity, ShopActivity.class);
      intent.putExtra("cat", 6);
      activity.startActivity(intent);
    }
  }
}
