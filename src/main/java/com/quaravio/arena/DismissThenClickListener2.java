/*
 * Click handler that first dismisses its dialog, then forwards the same click to an optional
 * listener; with a null listener it just closes the dialog.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class DismissThenClickListener2 implements View.OnClickListener {

  final GroupMineActivity activity;
  private final Dialog dialog;
  private final View.OnClickListener listener;

  DismissThenClickListener2(GroupMineActivity activity, Dialog dialog, View.OnClickListener listener) {
    this.activity = activity;
    this.dialog = dialog;
    this.listener = listener;
  }

  public final void onClick(View view) {
    this.dialog.dismiss();
    if (this.listener != null)
      this.listener.onClick(view);
  }
}
