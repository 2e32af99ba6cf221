/*
 * Handles the sell action on a mine tile. It hides the tile's sell and circle icons, then asks for
 * confirmation, showing the sell price that GameDataManager gives for the building's type.
 * Confirming runs SubmitSellMineListener, which reaches the activity through this object and sends
 * the sell request for the stored position.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.request.GameDataManager;
import com.quaravio.model.RankedMatch;

final class ConfirmSellMineListener implements View.OnClickListener {

  public final void onClick(View view) {
    holder.sellIcon.setVisibility(View.GONE);
    holder.circleIcon.setVisibility(View.GONE);
    activity.showMessageDialog(activity.getString(R.string.txt_msg_confirm_sell_mine, Integer.valueOf(GameDataManager.getInstance().getMine(building.getType()).getSellPrice())), true, new SubmitSellMineListener(this, position));
  }

  final GroupMineActivity activity;
  private final MineViewHolder holder;
  private final RankedMatch building;
  private final int position;

  ConfirmSellMineListener(GroupMineActivity activity, MineViewHolder holder, RankedMatch building, int position) {
    this.activity = activity;
    this.holder = holder;
    this.building = building;
    this.position = position;
  }
}
