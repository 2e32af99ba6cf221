package com.quaravio.arena;

import android.content.DialogInterface;

/**
 * Clears the activity's flag when the dialog is dismissed.
 */
final class ClearBusyOnDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * Activity that shows the dialog.
	 */
	final BaseActivity activity;
	
	/**
	 * Creates the listener.
	 * 
	 * @param activity activity that handles the dismissal
	 */
	ClearBusyOnDismissListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final void onDismiss(DialogInterface dialog) {
		// Dismissing the dialog clears the activity's restarted flag.
		activity.restarted = false;
	}
}
