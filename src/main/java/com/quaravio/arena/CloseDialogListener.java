package com.quaravio.arena;

import android.view.View;

/**
 * The event listener to close the profile dialog.
 */
final class CloseDialogListener implements View.OnClickListener {
	
	/**
	 * Activity that will handle the listener.
	 */
	final BaseActivity activity;
	
	/**
	 * Creates the listener.
	 * 
	 * @param activity activity that creates it
	 */
	CloseDialogListener(BaseActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Throws if the profile dialog was never created.
		activity.profileDialog.dismiss();
	}
}
