/*
 * Click handler that forwards every click on its view to the activity's openArenaRecords, ignoring
 * which view was clicked.
 */
package com.quaravio.arena;

import android.view.View;

class ArenaRecordClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	ArenaRecordClickListener(final ViewGroupActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(final View v) {
		activity.openArenaRecords();
	}
}
