/*
 * Dismisses the dialog passed in at construction when the attached view is clicked; the hosting
 * NavActivity is not touched.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

final class CloseAddMessageClickListener implements OnClickListener {

  final NavActivity activity;
  private final Dialog dialog;

  CloseAddMessageClickListener(NavActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View v) {
    dialog.dismiss();
  }
}
