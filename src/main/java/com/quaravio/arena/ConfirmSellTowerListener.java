/*
 * Handles the sell action on a tower tile. It hides the sell, circle and upgrade icons, then asks
 * for confirmation, showing the sell price from the building's getExtra data rather than the
 * GameDataManager table used for mines. Confirming runs SubmitSellTowerListener with the stored
 * position.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.RankedMatch;

final class ConfirmSellTowerListener implements View.OnClickListener {

  public final void onClick(View view) {
    this.holder.sellIcon.setVisibility(View.GONE);
    this.holder.circleIcon.setVisibility(View.GONE);
    this.holder.upgradeIcon.setVisibility(View.GONE);
    this.activity.showMessageDialog(this.activity.getString(R.string.txt_msg_confirm_sell_tower, new Object[]{Integer.valueOf(this.building.getExtra().getSellPrice())}), true, new SubmitSellTowerListener(this, this.position));
  }

  final GroupMineActivity activity;
  private final MineViewHolder holder;
  private final RankedMatch building;
  private final int position;

  ConfirmSellTowerListener(GroupMineActivity activity, MineViewHolder holder, RankedMatch building, int position) {
    this.activity = activity;
    this.holder = holder;
    this.building = building;
    this.position = position;
  }
}
