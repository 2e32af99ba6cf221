package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * The event listener to close the profile dialog, or, when built with a dialog, closes the given
 * dialog without any other action.
 */
final class CloseDialogListener implements View.OnClickListener {
	
	/**
	 * Activity that will handle the listener.
	 */
	final BaseActivity activity;
	private final Dialog dialog;
	
	/**
	 * Creates the listener.
	 * 
	 * @param activity activity that creates it
	 */
	CloseDialogListener(BaseActivity activity) {
		this.activity = activity;
		this.dialog = null;
	}

    CloseDialogListener(MsgWallActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

	public final void onClick(View v) {
		if (dialog != null) {
			dialog.dismiss();
			return;
		}
		// Throws if the profile dialog was never created.
		activity.profileDialog.dismiss();
	}
}
