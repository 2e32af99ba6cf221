/*
 * Clears the activity's restarted flag when a dialog closes; SpeakerClickListener sets that flag
 * so that taps are ignored until this happens.
 */
package com.quaravio.arena;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

final class SendingFlagResetListener implements OnDismissListener {
  final NavActivity activity;

  SendingFlagResetListener(NavActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    activity.restarted = false;
  }
}
