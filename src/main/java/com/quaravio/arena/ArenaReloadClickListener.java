/*
 * Click handler that calls the activity's onReloadArenaList on every click and keeps no state of
 * its own.
 */
package com.quaravio.arena;

import android.view.View;

class ArenaReloadClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	ArenaReloadClickListener(final ViewGroupActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(final View v) {
		activity.onReloadArenaList();
	}
}
