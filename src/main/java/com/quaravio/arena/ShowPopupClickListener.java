/*
 * Shows the navigation menu dialog, building it through showMenuDialog the first time, and in
 * either case then highlights the current menu entry.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

final class ShowPopupClickListener implements OnClickListener {

  final NavActivity activity;

  ShowPopupClickListener(NavActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    if (activity.menuDialog == null) {
      // the menu is created lazily on first use
      activity.showMenuDialog();
    } else {
      activity.menuDialog.show();
    }
    activity.highlightCurrentMenu();
  }
}
