package com.quaravio.arena;

import android.content.DialogInterface;

/**
 * Finishes the current activity when the dialog is dismissed.
 */
final class FinishOnDismissListener implements DialogInterface.OnDismissListener {
	
	/**
	 * Activity that shows the dialog.
	 */
	final BaseActivity activity;
	
	/**
	 * Creates the listener.
	 * 
	 * @param activity activity that listener handles
	 */
	FinishOnDismissListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final void onDismiss(DialogInterface dialog) {
		// Any dismissal, whether by button, back key or cancel, finishes the activity.
		activity.finish();
	}
}
