package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler for the account screen that only dismisses its dialog.
 */
final class SkinDialogCloseListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog showhint;

	/** The activity. */
	final AccountActivity activity;

	/**
	 * Instantiates a new dismiss dialog listener.
	 *
	 * @param activity
	 *            the view
	 * @param dialog
	 *            the dialog
	 */
	SkinDialogCloseListener(AccountActivity activity, Dialog dialog) {
		this.activity = activity;
		// The dialog is bound once at construction, so each dialog needs its own listener; a
		// shared listener would only ever dismiss the first dialog.
		this.showhint = dialog;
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
		this.showhint.dismiss();
	}
}
