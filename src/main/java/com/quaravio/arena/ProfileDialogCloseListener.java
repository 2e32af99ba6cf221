package com.quaravio.arena;

import android.view.View;

/**
 * Dismisses the profile dialog.
 */
final class ProfileDialogCloseListener implements View.OnClickListener {
	
	/**
	 * Activity where the listener is being viewed.
	 */
	final BaseActivity activity;

	/**
	 * Creates the listener.
	 * 
	 * @param activity the activity the listener runs in
	 */
	ProfileDialogCloseListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * The field is read at click time, not at construction, so a dialog created later is the one
	 * dismissed.
	 */
	public final void onClick(View v) {
		// Throws if the profile dialog was never created.
		activity.profileDialog.dismiss();
	}
}
