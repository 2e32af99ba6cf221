package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Click handler that opens NavActivity's world message dialog for the bound
 * activity.
 */
final class ShowWorldMessageClickListener implements OnClickListener {

  /**
   * Keeps no state of its own; each click hands the whole job to the activity.
   */
  final NavActivity activity;

  ShowWorldMessageClickListener(NavActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.showWorldMessageDialog();
  }
}
