/*
 * Clears the activity's restarted flag when the dialog is dismissed, letting
 * StartBusyClickListener call onEnterArena again on the next click.
 */
package com.quaravio.arena;

import android.content.DialogInterface;

class ResetBusyOnDismissListener implements DialogInterface.OnDismissListener {

	final ViewGroupActivity activity;

	ResetBusyOnDismissListener(final ViewGroupActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {
		activity.restarted = false;
	}
}
