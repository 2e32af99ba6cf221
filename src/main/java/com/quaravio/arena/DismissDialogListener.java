/*
 * Click handler that dismisses the dialog given to its constructor; the activity reference plays
 * no part in the click.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {

  final GroupMineActivity activity;
  private final Dialog dialog;

  DismissDialogListener(GroupMineActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  public final void onClick(View view) {
    this.dialog.dismiss();
  }
}
