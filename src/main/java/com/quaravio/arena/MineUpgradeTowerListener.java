/*
 * Checks whether a tower can be upgraded. It closes the tower panel and splits the upgrade cost
 * list into gold, items 12, 13 and 17, and one extra item. It then looks up the extra item's
 * display name and compares each cost with the player's current amount. If every amount is enough,
 * a confirm dialog wired to MineUpgradeApprovedListener opens; otherwise a refusal dialog with no
 * listener opens.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.DialogLayouts;
import com.quaravio.model.ItemCode;
import com.quaravio.model.Requirement;
import com.quaravio.model.Slot2;
import com.quaravio.model.UnknownItemException;
import com.quaravio.request.GameDataManager;

import java.util.ArrayList;

final class MineUpgradeTowerListener implements View.OnClickListener {
	final MineActivity activity;
	private final MineViewHolder2 panel;
	private final Slot2 tower;
	private final int level;

	MineUpgradeTowerListener(final MineActivity activity, final MineViewHolder2 panel, final Slot2 tower, final int level) {
		this.activity = activity;
		this.panel = panel;
		this.tower = tower;
		this.level = level;
	}

	@Override
	public void onClick(final View view) {
		panel.sellTowerView.setVisibility(View.GONE);
		panel.upgradeTowerView.setVisibility(View.GONE);
		panel.circleView.setVisibility(View.GONE);
		// Each one-element array is a mutable holder starting at 0, so a cost absent from the list
		// is treated as a requirement of 0.
		final int[] requiredGold = new int[1];
		final int[] requiredItem13 = new int[1];
		final int[] requiredItem12 = new int[1];
		final int[] requiredItem17 = new int[1];
		final int[] requiredExtra = new int[1];
		int extraCode = 0;
		final String[] extraName = { "" };
		// Codes 0, 12, 13 and 17 are the common costs; any other code is the tower's own extra item.
		for (final ItemCode itemCode : (ArrayList<ItemCode>) tower.getExtra().getUpgradeRequiredItems()) {
			switch (itemCode.getId()) {
			case 0:
				requiredGold[0] = itemCode.getValue();
				break;
			case 12:
				requiredItem12[0] = itemCode.getValue();
				break;
			case 13:
				requiredItem13[0] = itemCode.getValue();
				break;
			case 17:
				requiredItem17[0] = itemCode.getValue();
				break;
			// When the list holds several codes that aren't recognised, each later one overwrites
			// the name, code and amount of the earlier one, so only the last one counts.
			default:
				extraName[0] = itemCode.getCode();
				extraCode = itemCode.getId();
				requiredExtra[0] = itemCode.getValue();
				break;
			}
		}
		// Swaps the raw item code for the Requirement's display name. If UnknownItemException is
		// thrown, extraName keeps the value it had before.
		try {
			final Requirement requirement = new Requirement(extraName[0], GameDataManager.getInstance());
			extraName[0] = requirement.getName2();
		} catch (final UnknownItemException e) {
			e.printStackTrace();
		}
		final int currentGold = activity.gameManager.getPlayer().getGold();
		final int currentItem13 = activity.gameManager.getScoreOf(13);
		final int currentItem12 = activity.gameManager.getScoreOf(12);
		final int currentItem17 = activity.gameManager.getScoreOf(17);
		// With no extra item, extraCode stays 0, so this reads score 0 against a requirement of 0.
		final int currentExtra = activity.gameManager.getScoreOf(extraCode);
		if (activity.gameManager.getPlayer().getGold() >= requiredGold[0] && (activity.gameManager.getScoreOf(13) >= requiredItem13[0]) && (activity.gameManager.getScoreOf(12) >= requiredItem12[0])
				&& (activity.gameManager.getScoreOf(17) >= requiredItem17[0]) && (currentExtra >= requiredExtra[0])) {
			// Each slot shows current/required, for example 120 gold against a cost of 100 appears
			// as "120/100"; the extra item has its name and a colon before the pair.
			final String content = activity.getString(R.string.txt_msg_confirm_upgrade_tower, currentGold + "/" + requiredGold[0], currentItem13 + "/" + requiredItem13[0], currentItem12 + "/" + requiredItem12[0],
					currentItem17 + "/" + requiredItem17[0], extraName[0] + ":" + currentExtra + "/" + requiredExtra[0]);
			activity.showConfirmDialog(activity.getString(R.string.txt_enough_res_upgrade), content, true, new MineUpgradeApprovedListener(this, level),
					(int) DialogLayouts.littleDialogWidth, (int) DialogLayouts.littleDialogHeight);
		} else {
			// Shows the same five pairs under the refusal title. No listener is attached here, so
			// this dialog cannot send the upgrade request.
			final String content = activity.getString(R.string.txt_msg_cannot_upgrade_tower, currentGold + "/" + requiredGold[0], currentItem13 + "/" + requiredItem13[0], currentItem12 + "/" + requiredItem12[0],
					currentItem17 + "/" + requiredItem17[0], extraName[0] + ":" + currentExtra + "/" + requiredExtra[0]);
			activity.showConfirmDialog(activity.getString(R.string.txt_not_enough_res_upgrade), content, false, null,
					(int) DialogLayouts.littleDialogWidth, (int) DialogLayouts.littleDialogHeight);
		}
	}
}
