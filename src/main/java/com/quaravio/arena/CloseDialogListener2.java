/*
 * Click handler that dismisses the dialog passed to its constructor and does nothing else.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class CloseDialogListener2 implements View.OnClickListener {

  public final void onClick(View view) {
    this.dialog.dismiss();
  }

  final GroupMineActivity activity;
  private final Dialog dialog;

  CloseDialogListener2(GroupMineActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }
}
