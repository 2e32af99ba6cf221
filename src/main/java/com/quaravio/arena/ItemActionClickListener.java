/*
 * Forwards a click to performItemAction with the player data captured at construction, so the
 * click always acts on the item bound when the listener was made.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerData;

final class ItemActionClickListener implements View.OnClickListener {

	ItemActionClickListener(ViewGroupActivity a, PlayerData i) {
		activity = a;
		item = i;
	}
	
	final ViewGroupActivity activity;
	private final PlayerData item;
	
	public final void onClick(View arg0) {
		activity.performItemAction(item);
	}

}
