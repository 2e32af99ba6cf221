package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that confirms the top-up question and opens the top-up screen.
 */
final class RefreshListClickListener implements OnClickListener {

  final NavActivity activity;

  RefreshListClickListener(NavActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.openTopupScreen();
  }
}
