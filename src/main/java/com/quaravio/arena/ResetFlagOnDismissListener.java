package com.quaravio.arena;

import android.content.DialogInterface;

/**
 * Clears the activity's flag when the dialog is dismissed.
 */
final class ResetFlagOnDismissListener implements DialogInterface.OnDismissListener {

	/**
	 * Activity that hides the dialog.
	 */
	final BaseActivity activity;
	
	/**
	 * Creates a dialog dismissal.
	 * 
	 * @param activity the activity that has the dialog
	 */
	ResetFlagOnDismissListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final void onDismiss(DialogInterface dialog) {
		// Dismissing the dialog clears the activity's restarted flag.
		activity.restarted = false;
	}
}
