/*
 * Closes the pet screen's dialog, then submits an upgrade, through a static PetActivity helper,
 * for the index fixed when this listener was built.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

final class PetRestClickListener implements OnClickListener {

  final PetActivity activity;
  private final int index;

  PetRestClickListener(PetActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public final void onClick(View v) {
    activity.dialog.dismiss();
    PetActivity.submitUpgrade(activity, index);
  }

}
