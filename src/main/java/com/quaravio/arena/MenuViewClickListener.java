/*
 * Tapping the bound view dismisses the menu dialog, which is read from the activity's menuDialog
 * field at tap time.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

final class MenuViewClickListener implements OnClickListener {

  final NavActivity activity;

  MenuViewClickListener(NavActivity activity) {
    this.activity = activity;
  }


  @Override
  public final void onClick(View v) {
    activity.menuDialog.dismiss();
  }
}
