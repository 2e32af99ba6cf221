/*
 * Lets a dialog treat the back key like a tap on one chosen view, by clicking that view from the
 * dialog's key listener.
 */
package com.quaravio.arena;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;
import android.view.View;

final class BackKeyClickListener implements OnKeyListener {

  final NavActivity activity;
  private final View view;

  BackKeyClickListener(NavActivity activity, View view) {
    this.activity = activity;
    this.view = view;
  }

  public final boolean onKey(final DialogInterface dialog, final int keyCode,
      final KeyEvent event) {
    // Only the key-down of back is consumed; every other event returns false, so the dialog's
    // default key handling still runs.
    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
      view.performClick();
      return true;
    }
    return false;
  }

}
