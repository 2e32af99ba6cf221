package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses one dialog; the activity reference is stored but never read
 * here.
 */
final class ArenaDismissDialogListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog showrob;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new dismiss dialog listener.
	 *
	 * @param activity
	 *            the current ViewGroupActivity
	 * @param dialog
	 *            the dialog
	 */
	ArenaDismissDialogListener(ViewGroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.showrob = dialog;
	}

	/**
	 * Hides the dialog.
	 *
	 * @param button
	 *            the view
	 */
	@Override
	public final void onClick(View button) {
		// Dismiss is the only effect, so this suits any button whose job is to close this dialog.
		this.showrob.dismiss();
	}
}
