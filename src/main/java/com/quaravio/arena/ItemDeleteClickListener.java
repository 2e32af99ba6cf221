/*
 * Forwards a click to the activity's deleteItem with the player data bound when this listener was
 * created.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerData;

final class ItemDeleteClickListener implements View.OnClickListener {

	ItemDeleteClickListener(ViewGroupActivity a, PlayerData i) {
		activity = a;
		item = i;
	}

	final ViewGroupActivity activity;
	private final PlayerData item;
	
	public final void onClick(View arg0) {
		activity.deleteItem(item);
	}

}
