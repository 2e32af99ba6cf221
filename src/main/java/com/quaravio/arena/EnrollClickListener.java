/*
 * Sends an enroll group action for the activity's group only when the item holds exactly five
 * coupons, and otherwise shows an enroll error.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerData;

final class EnrollClickListener implements View.OnClickListener {

	EnrollClickListener(ViewGroupActivity a, PlayerData i) {
		activity = a;
		item = i;
	}

	final ViewGroupActivity activity;
	private final PlayerData item;
	
	public final void onClick(View arg0) {
		// enrolling needs exactly five members
		if (item.getCoupons().size() == 5) {
			activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
			activity.gameManager.sendGroupAction23(activity.groupId);
		} else {
			activity.showErrorMessage(activity.getString(R.string.txt_error_cannot_enroll), false);
		}
	}

}
