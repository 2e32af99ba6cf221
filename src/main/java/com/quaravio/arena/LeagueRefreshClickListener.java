package com.quaravio.arena;

import android.view.View;

/**
 * Forwards the click to the activity's league reload.
 */
class LeagueRefreshClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	LeagueRefreshClickListener(final ViewGroupActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(final View v) {
		// Each tap calls reloadLeague again; repeated taps are not filtered here.
		activity.reloadLeague();
	}
}
