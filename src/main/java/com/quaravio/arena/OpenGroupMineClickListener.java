/*
 * Starts GroupMineActivity and passes the activity's current groupId as the EXTRA_GROUP_ID extra.
 */
package com.quaravio.arena;

import android.content.Intent;
import android.view.View;

final class OpenGroupMineClickListener implements View.OnClickListener {

	OpenGroupMineClickListener(ViewGroupActivity a) {
		activity = a;
	}
	
	final ViewGroupActivity activity;
	
	public final void onClick(View arg0) {
		Intent intent = new Intent(activity, GroupMineActivity.class);
		intent.putExtra(GroupMineActivity.EXTRA_GROUP_ID, activity.groupId);
		activity.startActivity(intent);
	}

}
