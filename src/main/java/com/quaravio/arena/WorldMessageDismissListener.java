package com.quaravio.arena;

import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;

/**
 * On dialog dismissal, drops the activity's references to the world message dialog's speaker
 * count and list, so later updates skip them.
 */
final class WorldMessageDismissListener implements OnDismissListener {

  final NavActivity activity;

  WorldMessageDismissListener(NavActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    // Android calls this on every dismissal, cancel included, so the dialog's views stop being
    // reachable from the activity whichever way it closes.
    activity.speakerCountText = null;
    activity.worldMessageList = null;
  }
}
