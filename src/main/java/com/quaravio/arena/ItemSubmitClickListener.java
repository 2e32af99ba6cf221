/*
 * Submits the item through submitItem, then shows a blocking loading message and asks the game
 * manager for the group info of the activity's group with the argument 256, in that order.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerData;

final class ItemSubmitClickListener implements View.OnClickListener {

	ItemSubmitClickListener(ViewGroupActivity a, PlayerData i) {
		activity = a;
		item = i;
	}
	
	final ViewGroupActivity activity;
	private final PlayerData item;
	
	public final void onClick(View arg0) {
		activity.submitItem(item);
		activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
		activity.gameManager.sendGroupInfoRequest(activity.groupId, 256);
	}

}
