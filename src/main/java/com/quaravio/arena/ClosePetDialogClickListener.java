/*
 * Dismisses the pet screen's current dialog, which is read from activity.dialog at click time and
 * not captured when the listener was built.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

final class ClosePetDialogClickListener implements OnClickListener {

  final PetActivity activity;

  ClosePetDialogClickListener(PetActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.dialog.dismiss();
  }

}
