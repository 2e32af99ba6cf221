/*
 * Closes its dialog after clearing the activity's restarted flag, so StartBusyClickListener lets
 * onEnterArena run again on its next click.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

class ClearBusyDismissClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final Dialog dialog;

	ClearBusyDismissClickListener(final ViewGroupActivity _activity,
			final Dialog _dialog) {
		activity = _activity;
		dialog = _dialog;
	}

	@Override
	public void onClick(final View v) {
		activity.restarted = false;
		dialog.dismiss();
	}
}
