/*
 * Guards the declare-war action with three checks in order: the current game must have a group,
 * the player's rank in that group must equal 16, and the item's stats count must be at least 10.
 * The first check that fails shows its own error and stops.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerData;

final class DeclareWarClickListener implements View.OnClickListener {

	DeclareWarClickListener(ViewGroupActivity a, PlayerData i) {
		activity = a;
		item = i;
	}
	
	final ViewGroupActivity activity;
	private final PlayerData item;
	
	public final void onClick(View arg0) {
		// The flag blocks a second dialog while one is open; only the opened dialog sets it.
		if (!activity.dialogOpen) {
			if (activity.gameManager.getCurrentGame().getGroup() == null) {
				activity.showErrorMessage(activity.getString(R.string.txt_msg_cannot_declareWar2), false);
			} else if (activity.gameManager.getCurrentGame().getGroupRank(activity.gameManager.getCurrentGame().getGroup().getId()) != 16) {
				activity.showErrorMessage(activity.getString(R.string.txt_msg_cannot_declareWar), false);
			} else if (item.getStats().getCount() < 10) {			
				activity.showErrorMessage(activity.getString(R.string.txt_msg_object_number_not_enough), false);
			} else {
				// Example: a count of 9 stops at the third check, while a count of 10 sets the
				// flag before declareWar runs.
				activity.dialogOpen = true;
				activity.declareWar();
			}
		}
	}

}
