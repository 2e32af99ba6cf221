/*
 * Passes the first avatar in the list and the player data to handleAvatarItem with true. Unlike
 * the second to fifth slot listeners, it checks no icon and sends no join request.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.AvatarInfo;
import com.quaravio.model.PlayerData;

import java.util.ArrayList;

final class FirstItemClickListener implements View.OnClickListener {

	FirstItemClickListener(ViewGroupActivity a, ArrayList<AvatarInfo> l, PlayerData i) {
		activity = a;
		items = l;
		item = i;
	}
	
	final ViewGroupActivity activity;
	private final ArrayList<AvatarInfo> items;
	private final PlayerData item;
	
	public final void onClick(View arg0) {
		activity.handleAvatarItem(items.get(0), item, true);
	}

}
