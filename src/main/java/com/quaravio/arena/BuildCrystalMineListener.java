/*
 * Checks whether the group can afford the mine that GameDataManager lists under 40, and opens a
 * dialog either way. The mine price and the counts for requirement ids 13, 12 and 17 are compared
 * with the group's own counts. A shortfall gives an information dialog. Otherwise a confirm dialog
 * opens, and its confirm button runs SubmitCrystalMineListener, which reads activity, holder and
 * position back from this object.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.DialogLayouts;
import com.quaravio.model.Requirement;
import com.quaravio.request.GameDataManager;

import java.util.ArrayList;

final class BuildCrystalMineListener implements View.OnClickListener {

  public final void onClick(View view) {
    // Each cost sits in a one-element array that starts at 0, so an id missing from the
    // requirement list never blocks the build.
    final int[] resource13Cost = new int[1];
    final int[] resource12Cost = new int[1];
    final int[] resource17Cost = new int[1];
    int mineCost = GameDataManager.getInstance().getMine(40).getPrice();
    for (Requirement requirement : (ArrayList<Requirement>) GameDataManager.getInstance().getMine(40).getRequiredItems()) {
      // Requirement ids other than 13, 12 and 17 are ignored and take no part in the check.
      switch (requirement.getId()) {
      case 13:
        resource13Cost[0] = requirement.getCount();
        break;
      case 12:
        resource12Cost[0] = requirement.getCount();
        break;
      case 17:
        resource17Cost[0] = requirement.getCount();
      }
    }
    // The group's counts are read under the same ids as the requirements; getExtraCount is what
    // stands against the mine price.
    int gold = this.activity.gameManager.lookupFeature(this.activity.groupId).getExtraCount();
    int resource13 = this.activity.gameManager.lookupFeature(this.activity.groupId).getValueFor(13);
    int resource12 = this.activity.gameManager.lookupFeature(this.activity.groupId).getValueFor(12);
    int resource17 = this.activity.gameManager.lookupFeature(this.activity.groupId).getValueFor(17);
    if ((gold < mineCost) || (resource13 < resource13Cost[0]) || (resource12 < resource12Cost[0]) || (resource17 < resource17Cost[0])) {
      // Each argument reads have/need, e.g. 120 held against a price of 200 gives "120/200"; the
      // success branch builds the same four arguments.
      String message = this.activity.getString(R.string.txt_msg_cannot_build_crystalMine, new Object[]{String.valueOf(gold) + "/" + mineCost, String.valueOf(resource13) + "/" + resource13Cost[0], String.valueOf(resource12) + "/" + resource12Cost[0], String.valueOf(resource17) + "/" + resource17Cost[0]});
      this.activity.showConfirmDialog(this.activity.getString(R.string.txt_cannot_build_crystalMine), message, false, null, (int)DialogLayouts.littleDialogWidth, (int)DialogLayouts.littleDialogHeight);
    } else {
      String message = this.activity.getString(R.string.txt_msg_build_crystalMine, new Object[]{String.valueOf(gold) + "/" + mineCost, String.valueOf(resource13) + "/" + resource13Cost[0], String.valueOf(resource12) + "/" + resource12Cost[0], String.valueOf(resource17) + "/" + resource17Cost[0]});
      this.activity.showConfirmDialog(this.activity.getString(R.string.txt_build_crystalMine), message, true, new SubmitCrystalMineListener(this, this.holder, this.position), (int)DialogLayouts.littleDialogWidth, (int)DialogLayouts.littleDialogHeight);
    }
  }

  final GroupMineActivity activity;
  private final MineViewHolder holder;
  private final int position;

  BuildCrystalMineListener(GroupMineActivity activity, MineViewHolder holder, int position) {
    this.activity = activity;
    this.holder = holder;
    this.position = position;
  }
}
