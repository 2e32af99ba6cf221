/*
 * Removes the bound item's entry from the activity and then calls refreshGroupInfo, so the refresh
 * always runs after the removal.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerData;

final class ItemRefreshClickListener implements View.OnClickListener {

	ItemRefreshClickListener(ViewGroupActivity a, PlayerData i) {
		activity = a;
		item = i; 
	}
	
	final ViewGroupActivity activity;
	private final PlayerData item;
	
	public final void onClick(View arg0) {
		activity.removeItemEntry(item);
		activity.refreshGroupInfo();
	}

}
