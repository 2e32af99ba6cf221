/*
 * Decides whether the group can afford a tower on one grid slot, then opens the matching dialog.
 * It reads the tower's price and required items from GameDataManager and the group's current
 * amounts through the activity's game manager, then compares each pair. When every amount is
 * covered, the dialog carries a TowerBuildConfirmListener that sends the request. Otherwise it
 * shows the same have/need figures with no confirm action.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

import com.quaravio.model.DialogLayouts;
import com.quaravio.model.Requirement;
import com.quaravio.request.GameDataManager;

import java.util.ArrayList;

final class TowerBuildListener implements OnClickListener {

	final GroupMineActivity activity;
	private final int mPosition;
	private final MineViewHolder mHolder;
	
	TowerBuildListener(final GroupMineActivity activity, final MineViewHolder holder, final int position) {
		super();
		this.activity = activity;
		this.mHolder = holder;
		this.mPosition = position;
	}
	
	@Override
	public void onClick(View view) {
		// 10 is the key of the tower
		int needWood = GameDataManager.getInstance()
				.getTower(10).getPrice();
		// One-element arrays serve as plain counters here. Each stays 0 when the tower needs none
		// of that item, and a need of 0 always passes the check below.
		int[] needStoneCount = new int[1];
		int[] needCrystalCount = new int[1];
		int[] needFrozenCrystalCount = new int[1];
		ArrayList<Requirement> buildInfos = GameDataManager
				.getInstance().getTower(10).getRequiredItems();
		// Item ids other than 13, 12 and 17 are ignored, and if an id repeats, its last count
		// wins.
		for (Requirement info : buildInfos) {
			switch (info.getId()) {
			case 13:
				needStoneCount[0] = info.getCount();
				break;
			case 12:
				needCrystalCount[0] = info.getCount();
				break;
			case 17:
				needFrozenCrystalCount[0] = info.getCount();
				break;
			}
		}

		final int wood = activity.gameManager.lookupFeature(activity.groupId).getExtraCount();
		final int myCurrentStoneCount = activity.gameManager
				.lookupFeature(activity.groupId).getValueFor(13);
		final int myCurrentCrystalCount = activity.gameManager
				.lookupFeature(activity.groupId).getValueFor(12);
		final int myCurrentFrozenCrystalCount = activity.gameManager
				.lookupFeature(activity.groupId).getValueFor(17);
		// Holding exactly the required amount passes, so stone 5/5 passes but 4/5 fails, and one
		// failing item fails the whole build.
		if (wood >= needWood && myCurrentStoneCount >= needStoneCount[0]
				&& myCurrentCrystalCount >= needCrystalCount[0]
				&& myCurrentFrozenCrystalCount >= needFrozenCrystalCount[0]) {
			// Each argument is formatted as have/need, so wood 120 against a price of 100 gives
			// 120/100.
			String msg = activity.getString(R.string.txt_msg_build_tower, wood + "/"
					+ needWood, myCurrentStoneCount + "/" + needStoneCount[0],
					myCurrentCrystalCount + "/" + needCrystalCount[0],
					myCurrentFrozenCrystalCount + "/" + needFrozenCrystalCount[0]);

			activity.showConfirmDialog(activity.getString(R.string.txt_enough_res), msg, true,
					new TowerBuildConfirmListener(this, mHolder, mPosition),
					(int) DialogLayouts.littleDialogWidth,
					(int) DialogLayouts.littleDialogHeight);

		} else {
			String msg = activity.getString(R.string.txt_msg_cannot_build_tower, wood + "/"
					+ needWood, myCurrentStoneCount + "/" + needStoneCount[0],
					myCurrentCrystalCount + "/" + needCrystalCount[0],
					myCurrentFrozenCrystalCount + "/" + needFrozenCrystalCount[0]);

			activity.showConfirmDialog(activity.getString(R.string.txt_not_enough_res),
					msg, false, null, (int) DialogLayouts.littleDialogWidth,
					(int) DialogLayouts.littleDialogHeight);
		}
	}

}
