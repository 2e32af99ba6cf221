/*
 * On click, shows a blocking loading message, resets the activity's selection through the static
 * resetSelection, and then requests group info for groupId with the value 97.
 */
package com.quaravio.arena;

import android.view.View;

final class ReloadAllClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	ReloadAllClickListener(final ViewGroupActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
		ViewGroupActivity.resetSelection(activity);
		activity.gameManager.sendGroupInfoRequest(activity.groupId, 97);
	}
}
