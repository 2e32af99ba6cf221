/*
 * Click handler that hides only the sell and circle icons of the stored view holder, leaving the
 * upgrade icon as it is.
 */
package com.quaravio.arena;

import android.view.View;

final class HideSellDialogsListener implements View.OnClickListener {

  public final void onClick(View view) {
    holder.sellIcon.setVisibility(View.GONE);
    holder.circleIcon.setVisibility(View.GONE);
  }

  final GroupMineActivity activity;
  private final MineViewHolder holder;

  HideSellDialogsListener(GroupMineActivity activity, MineViewHolder holder) {
    this.activity = activity;
    this.holder = holder;
  }
}
