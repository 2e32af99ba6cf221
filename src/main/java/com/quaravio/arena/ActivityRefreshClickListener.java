/*
 * Click handler that passes its activity to the static NavActivity.refreshActivity helper and
 * keeps no other state.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

final class ActivityRefreshClickListener implements OnClickListener {

  final NavActivity activity;

  ActivityRefreshClickListener(NavActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    NavActivity.refreshActivity(activity);
  }
}
