package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

import com.quaravio.model.DialogLayouts;
import com.quaravio.model.Requirement;
import com.quaravio.request.GameDataManager;

import java.util.ArrayList;

/**
 * Click handler for building a property mine on one grid slot. It compares the group's gold and
 * resources with the build cost and opens either a confirm dialog or a refusal dialog.
 */
final class PropertyMineBuildListener implements OnClickListener {
	
	final GroupMineActivity activity;
	private final int mPosition;
	private final MineViewHolder mHolder;
	
	PropertyMineBuildListener(final GroupMineActivity activity, final MineViewHolder holder, final int position) {
		super();
		this.activity = activity;
		this.mHolder = holder;
		this.mPosition = position;
	}

	@Override
	public void onClick(View v) {
		// Each count starts at 0, so a resource missing from the requirement list costs nothing
		// and always passes the check.
		int[] needStoneCount = new int[1];
		int[] needCrystalCount = new int[1];
		int[] needFrozenCrystalCount = new int[1];
		// 50 is the key of the property mine
		int needWood = GameDataManager.getInstance()
				.getMine(50).getPrice();
		ArrayList<Requirement> buildInfos = GameDataManager
				.getInstance().getMine(50).getRequiredItems();
		// Requirement ids that are not matched here are ignored, so they never block the build and
		// never appear in the message.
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
		// Every resource must be covered. Holding exactly the required amount is enough, for
		// example gold 30 against cost 30 passes.
		if (wood >= needWood && myCurrentStoneCount >= needStoneCount[0]
				&& myCurrentCrystalCount >= needCrystalCount[0]
				&& myCurrentFrozenCrystalCount >= needFrozenCrystalCount[0]) {
			// Each format argument is "have/need", for example "25/30" for gold.
			String msg = activity.getString(R.string.txt_msg_build_porpertyMine,
					wood + "/" + needWood, myCurrentStoneCount + "/"
							+ needStoneCount[0], myCurrentCrystalCount + "/"
							+ needCrystalCount[0], myCurrentFrozenCrystalCount
							+ "/" + needFrozenCrystalCount[0]);

			
			// Only this branch passes a confirm listener. The refusal dialog below passes false
			// and null, so it cannot start a build.
			activity.showConfirmDialog(activity.getString(R.string.txt_build_propertyMine),
					msg, true, new PropertyMineBuildConfirmListener(this, mHolder, mPosition),
					(int) DialogLayouts.littleDialogWidth,
					(int) DialogLayouts.littleDialogHeight);

		} else {
			String msg = activity.getString(R.string.txt_msg_cannot_build_porpertyMine,
					wood + "/" + needWood, myCurrentStoneCount + "/"
							+ needStoneCount[0], myCurrentCrystalCount + "/"
							+ needCrystalCount[0], myCurrentFrozenCrystalCount
							+ "/" + needFrozenCrystalCount[0]);

			activity.showConfirmDialog(activity.getString(R.string.txt_cannot_build_propertyMine),
					msg, false, null, (int) DialogLayouts.littleDialogWidth,
					(int) DialogLayouts.littleDialogHeight);
		}
		
	}
}
