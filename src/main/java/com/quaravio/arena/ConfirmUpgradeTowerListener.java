/*
 * Checks whether the group can pay for a tower upgrade, and opens a dialog either way. The costs
 * come from the building's getExtra data: gold, requirement ids 13, 12 and 17, and one extra item.
 * Each is compared with the group's own count. Any shortfall gives an information dialog.
 * Otherwise a confirm dialog opens, and its confirm button runs SubmitUpgradeTowerListener, which
 * sends the upgrade for the stored position.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.ItemCode;
import com.quaravio.model.RankedMatch;
import com.quaravio.model.Requirement;
import com.quaravio.model.DialogLayouts;
import com.quaravio.model.UnknownItemException;
import com.quaravio.request.GameDataManager;

import java.util.ArrayList;

final class ConfirmUpgradeTowerListener implements View.OnClickListener {

  public final void onClick(View view) {
    // The tile's action icons are hidden before the dialog opens.
    this.holder.sellIcon.setVisibility(View.GONE);
    this.holder.circleIcon.setVisibility(View.GONE);
    this.holder.upgradeIcon.setVisibility(View.GONE);
    // Costs start at 0 and the extra item at an empty code with id 0, so a cost the list does not
    // name never blocks the upgrade.
    final int[] goldCost = new int[1];
    final int[] resource13Cost = new int[1];
    final int[] resource12Cost = new int[1];
    final int[] resource17Cost = new int[1];
    final int[] itemId = new int[1];
    final int[] itemCost = new int[1];
    final String[] item = {""};
    for (ItemCode cost : (ArrayList<ItemCode>) this.building.getExtra().getUpgradeRequiredItems()) {
      switch (cost.getId()) {
      // Every id other than 0, 13, 12 and 17 is taken as the extra item; if several such entries
      // appear, the last one overwrites the others.
      default:
        item[0] = cost.getCode();
        itemId[0] = cost.getId();
        itemCost[0] = cost.getValue();
        break;
      case 0:
        goldCost[0] = cost.getValue();
        break;
      case 13:
        resource13Cost[0] = cost.getValue();
        break;
      case 12:
        resource12Cost[0] = cost.getValue();
        break;
      case 17:
        resource17Cost[0] = cost.getValue();
      }
    }
    // resolve the extra item's code to its name; on failure the code is shown
    try
    {
      item[0] = new Requirement(item[0], GameDataManager.getInstance()).getName2();
    }
    catch (UnknownItemException e)
    {
      // The failure is only printed, so the dialog still opens with the raw code in place of a
      // name.
      e.printStackTrace();
    }
    // The id-0 cost is compared with getExtraCount; the other ids are compared with getValueFor
    // under the same id.
    int gold = this.activity.gameManager.lookupFeature(this.activity.groupId).getExtraCount();
    int resource13 = this.activity.gameManager.lookupFeature(this.activity.groupId).getValueFor(13);
    int resource12 = this.activity.gameManager.lookupFeature(this.activity.groupId).getValueFor(12);
    int resource17 = this.activity.gameManager.lookupFeature(this.activity.groupId).getValueFor(17);
    int itemCount = this.activity.gameManager.lookupFeature(this.activity.groupId).getValueFor(itemId[0]);
    // The refusal dialog gets no listener. In both dialogs the fifth argument reads
    // name:have/need, e.g. 2 held of 5 needed gives name:2/5.
    if ((gold < goldCost[0]) || (resource13 < resource13Cost[0]) || (resource12 < resource12Cost[0]) || (resource17 < resource17Cost[0]) || (itemCount < itemCost[0])) {
      String message = this.activity.getString(R.string.txt_msg_cannot_upgrade_tower, new Object[]{String.valueOf(gold) + "/" + goldCost[0], String.valueOf(resource13) + "/" + resource13Cost[0], String.valueOf(resource12) + "/" + resource12Cost[0], String.valueOf(resource17) + "/" + resource17Cost[0], item[0] + ":" + itemCount + "/" + itemCost[0]});
      this.activity.showConfirmDialog(this.activity.getString(R.string.txt_not_enough_res_upgrade), message, false, null, (int)DialogLayouts.littleDialogWidth, (int)DialogLayouts.littleDialogHeight);
    } else {
      String message = this.activity.getString(R.string.txt_msg_confirm_upgrade_tower, new Object[]{String.valueOf(gold) + "/" + goldCost[0], String.valueOf(resource13) + "/" + resource13Cost[0], String.valueOf(resource12) + "/" + resource12Cost[0], String.valueOf(resource17) + "/" + resource17Cost[0], item[0] + ":" + itemCount + "/" + itemCost[0]});
      this.activity.showConfirmDialog(this.activity.getString(R.string.txt_enough_res_upgrade), message, true, new SubmitUpgradeTowerListener(this, this.position), (int)DialogLayouts.littleDialogWidth, (int)DialogLayouts.littleDialogHeight);
    }
  }

  final GroupMineActivity activity;
  private final MineViewHolder holder;
  private final RankedMatch building;
  private final int position;

  ConfirmUpgradeTowerListener(GroupMineActivity activity, MineViewHolder holder, RankedMatch building, int position) {
    this.activity = activity;
    this.holder = holder;
    this.building = building;
    this.position = position;
  }
}
