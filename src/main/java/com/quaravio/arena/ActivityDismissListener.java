/*
 * When a dialog is dismissed, this resets the navigation activity's menu state and then its dialog
 * state, through two static helpers on NavActivity.
 */
package com.quaravio.arena;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class ActivityDismissListener implements OnDismissListener {

  final NavActivity activity;

  ActivityDismissListener(NavActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    NavActivity.clearMenuState(activity);
    NavActivity.clearDialogState(activity);
  }
}
