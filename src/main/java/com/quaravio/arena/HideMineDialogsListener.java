/*
 * Click handler that hides the sell, upgrade and circle icons of the stored view holder; it sends
 * no request and shows no dialog.
 */
package com.quaravio.arena;

import android.view.View;

final class HideMineDialogsListener implements View.OnClickListener {

  public final void onClick(View view) {
    holder.sellIcon.setVisibility(View.GONE);
    holder.upgradeIcon.setVisibility(View.GONE);
    holder.circleIcon.setVisibility(View.GONE);
  }

  final GroupMineActivity activity;
  private final MineViewHolder holder;

  HideMineDialogsListener(GroupMineActivity activity, MineViewHolder holder) {
    this.activity = activity;
    this.holder = holder;
  }
}
