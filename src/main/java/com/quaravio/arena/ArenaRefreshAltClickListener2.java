package com.quaravio.arena;

import android.view.View;

/**
 * Forwards the click to the activity's arena refresh.
 */
class ArenaRefreshAltClickListener2 implements View.OnClickListener {

	final ViewGroupActivity activity;

	ArenaRefreshAltClickListener2(final ViewGroupActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(final View v) {
		activity.onArenaRefresh();
	}
}
