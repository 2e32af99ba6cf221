package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button handler that only dismisses its dialog; no request is sent.
 */
final class ArenaDismissDialogCancelListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog showrob;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new dismiss dialog cancel listener.
	 *
	 * @param activity
	 *            the view
	 * @param dialog
	 *            the dialog
	 */
	ArenaDismissDialogCancelListener(ViewGroupActivity activity, Dialog dialog) {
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
		// Closing without sending means the choice in the dialog is discarded.
		this.showrob.dismiss();
	}
}
