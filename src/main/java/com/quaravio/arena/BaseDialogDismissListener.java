package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog when clicked.
 */
final class BaseDialogDismissListener implements View.OnClickListener {
	
	/**
	 * Activity which contains the dialog.
	 */
	final BaseActivity activity;
	
	/**
	 * The dialog to dismiss.
	 */
	private final Dialog dialog;
	
	/**
	 * Constructs a dismissal listener for dialog.
	 * 
	 * @param activity activity that creates the listener
	 * @param dialog the dialog to be dismissed
	 */
	BaseDialogDismissListener(BaseActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		// Closes the dialog given at construction. The activity field is not used here.
		dialog.dismiss();	
	}
}
