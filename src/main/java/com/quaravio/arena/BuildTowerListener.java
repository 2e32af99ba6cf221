/*
 * Checks whether the player can afford tower 1 and shows the matching dialog. It reads the price
 * and the required items from GameDataManager and picks out the wood, iron and stone counts. It
 * compares these with the player's gold and stored resource scores, then fills the same four
 * "have/need" strings into one of two dialogs: a confirmable one wired to
 * BuildTowerConfirmListener, or an information-only one.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.DialogLayouts;
import com.quaravio.model.Requirement;
import com.quaravio.request.GameDataManager;

import java.util.ArrayList;

final class BuildTowerListener implements View.OnClickListener {
    final MineActivity activity;
    private final int index;
    private final MineViewHolder2 holder;

    BuildTowerListener(MineActivity activity, MineViewHolder2 holder,
            int index) {
        this.activity = activity;
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        // The price of tower 1 is checked against getGold below.
        int needSoldiers = GameDataManager.getInstance().getTower(1)
                .getPrice();
        // Single-element arrays hold each need. Any resource with no matching requirement stays 0,
        // so it never blocks the build and shows as "x/0".
        final int[] neededStone = new int[1];
        final int[] neededWood = new int[1];
        final int[] neededIron = new int[1];
        ArrayList<Requirement> requirements = GameDataManager.getInstance()
                .getTower(1).getRequiredItems();
        // resource ids: 12 wood, 13 iron, 17 stone
        for (Requirement requirement : requirements) {
            // Ids other than 12, 13 and 17 are ignored; if an id appears twice, the later count
            // wins.
            switch (requirement.getId()) {
            case 12:
                neededWood[0] = requirement.getCount();
                break;
            case 13:
                neededIron[0] = requirement.getCount();
                break;
            case 17:
                neededStone[0] = requirement.getCount();
                break;
            }
        }
        // This value is used only for display; the check below reads the gold again.
        int soldierCount = activity.gameManager.getPlayer().getGold();
        int existingIron = activity.gameManager.getScoreOf(13);
        int existingWood = activity.gameManager.getScoreOf(12);
        int existingStone = activity.gameManager.getScoreOf(17);
        // Starts true, and any single shortfall clears it, so all four needs must be met. With
        // gold 500 against a price of 600, the build is refused even if every resource suffices.
        boolean enough = true;
        if (activity.gameManager.getPlayer().getGold() < needSoldiers) {
            enough = false;
        }
        if (existingIron < neededIron[0]) {
            enough = false;
        }
        if (existingWood < neededWood[0]) {
            enough = false;
        }
        if (existingStone < neededStone[0]) {
            enough = false;
        }
        if (enough) {
            // Each argument is "have/need": 30 iron against a need of 20 gives "30/20".
            String msgBody = activity.getString(
                    R.string.txt_msg_build_tower,
                    new StringBuilder().append(soldierCount).append("/")
                            .append(needSoldiers).toString(),
                    new StringBuilder().append(existingIron).append("/")
                            .append(neededIron[0]).toString(),
                    new StringBuilder().append(existingWood).append("/")
                            .append(neededWood[0]).toString(),
                    new StringBuilder().append(existingStone).append("/")
                            .append(neededStone[0]).toString());
            // Passing true with a listener makes the dialog confirmable; the other branch passes
            // false and null, so the player can only read the shortfall.
            activity.showConfirmDialog(activity
                    .getString(R.string.txt_enough_res), msgBody, true,
                    new BuildTowerConfirmListener(this, holder, index),
                    (int) DialogLayouts.littleDialogWidth,
                    (int) DialogLayouts.littleDialogHeight);
        } else {
            String msgBody = activity.getString(
                    R.string.txt_msg_cannot_build_tower,
                    new StringBuilder().append(soldierCount).append("/")
                            .append(needSoldiers).toString(),
                    new StringBuilder().append(existingIron).append("/")
                            .append(neededIron[0]).toString(),
                    new StringBuilder().append(existingWood).append("/")
                            .append(neededWood[0]).toString(),
                    new StringBuilder().append(existingStone).append("/")
                            .append(neededStone[0]).toString());
            activity.showConfirmDialog(activity
                    .getString(R.string.txt_not_enough_res), msgBody, false,
                    null, (int) DialogLayouts.littleDialogWidth,
                    (int) DialogLayouts.littleDialogHeight);
        }
    }
}
