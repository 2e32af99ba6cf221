/*
 * Click handler that hides chooseView, chooseThreeView and circleIcon on the stored view holder,
 * closing those overlays without sending anything.
 */
package com.quaravio.arena;

import android.view.View;

final class HideCrystalDialogsListener implements View.OnClickListener {

  public final void onClick(View view) {
    holder.chooseView.setVisibility(View.GONE);
    holder.chooseThreeView.setVisibility(View.GONE);
    holder.circleIcon.setVisibility(View.GONE);
  }

  final GroupMineActivity activity;
  private final MineViewHolder holder;

  HideCrystalDialogsListener(GroupMineActivity activity, MineViewHolder holder) {
    this.activity = activity;
    this.holder = holder;
  }
}
