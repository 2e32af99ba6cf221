package com.quaravio.arena;

import android.content.DialogInterface;

/**
 * Clears the activity's flag when the dialog is dismissed.
 */
final class ReleaseBusyOnDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * Activity displaying the dialog to watch.
	 */
	final BaseActivity activity;
	
	/**
	 * Creates the listener.
	 * 
	 * @param activity activity that handles the dismissal
	 */
	ReleaseBusyOnDismissListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final void onDismiss(DialogInterface dialog) {
		// Dismissing the dialog clears the activity's restarted flag.
		activity.restarted = false;
	}
}
