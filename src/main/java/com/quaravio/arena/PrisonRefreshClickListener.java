package com.quaravio.arena;

import android.view.View;

/**
 * Forwards the click to the activity's prisoner reload.
 */
class PrisonRefreshClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	PrisonRefreshClickListener(final ViewGroupActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(final View v) {
		// Each tap calls reloadPrisoners again; repeated taps are not filtered here.
		activity.reloadPrisoners();
	}
}
