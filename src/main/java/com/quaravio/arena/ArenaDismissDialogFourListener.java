package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses its dialog.
 */
final class ArenaDismissDialogFourListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog showclockwork;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new dismiss dialog four listener.
	 *
	 * @param activity
	 *            the view
	 * @param dialog
	 *            the dialog
	 */
	ArenaDismissDialogFourListener(ViewGroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.showclockwork = dialog;
	}

	/**
	 * Hides the dialog.
	 *
	 * @param button
	 *            the view
	 */
	@Override
	public final void onClick(View button) {
		// Dismiss is the only effect.
		this.showclockwork.dismiss();
	}
}
