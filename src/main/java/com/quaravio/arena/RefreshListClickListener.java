package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that asks the activity to reload the world message list.
 */
final class RefreshListClickListener implements OnClickListener {

  final NavActivity activity;

  RefreshListClickListener(NavActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    NavActivity.refreshWorldMessages(activity);
  }
}
