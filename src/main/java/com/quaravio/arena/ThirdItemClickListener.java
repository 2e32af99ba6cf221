/*
 * Handles a tap on the third member slot. If memberIcon2 has no drawable, the slot counts as empty
 * and the tap sends a join request for the activity's group. Otherwise the avatar at index 2 goes
 * to handleAvatarItem with false.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.AvatarInfo;
import com.quaravio.model.PlayerData;

import java.util.ArrayList;

final class ThirdItemClickListener implements View.OnClickListener {

	ThirdItemClickListener(ViewGroupActivity a, ArrayList<AvatarInfo> l, PlayerData i) {
		activity = a;
		items = l;
		item = i;
	}

	final ViewGroupActivity activity;
	private final ArrayList<AvatarInfo> items;
	private final PlayerData item;
	
	public final void onClick(View arg0) {
		if (activity.memberIcon2.getDrawable() == null) {
			activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
			activity.gameManager.sendGroupJoin(activity.groupId);
		} else {
			// items needs at least three entries, or get(2) throws IndexOutOfBoundsException.
			activity.handleAvatarItem(items.get(2), item, false);
		}
	}

}
