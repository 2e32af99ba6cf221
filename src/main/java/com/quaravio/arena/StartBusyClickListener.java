/*
 * Enters the arena only while restarted is false and then sets it, so repeat clicks do nothing
 * until a ClearBusy, ResetBusy or SubmitAndClearBusy listener clears it.
 */
package com.quaravio.arena;

import android.view.View;

class StartBusyClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	StartBusyClickListener(final ViewGroupActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(final View v) {
		if (!activity.restarted) {
			activity.restarted = true;
			activity.onEnterArena();
		}
	}
}
