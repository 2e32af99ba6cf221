package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog.
 */
final class DialogCloseListener implements View.OnClickListener {
	
	/**
	 * Activity that handles the listener.
	 */
	final BaseActivity activity;
	
	/**
	 * The dialog to close.
	 */
	private final Dialog dialog;
	
	/**
	 * Creates a dialog dismissal handler.
	 * 
	 * @param activity activity that handles the event
	 * @param dialog dialog that will be dismissed
	 */
	DialogCloseListener(BaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		// Closes the dialog given at construction, whichever view was clicked.
		dialog.dismiss();
	}
}
