package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses its dialog.
 */
final class ArenaDismissDialogFiveListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog showskill;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new dismiss dialog five listener.
	 *
	 * @param activity
	 *            the view
	 * @param dialog
	 *            the dialog
	 */
	ArenaDismissDialogFiveListener(ViewGroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.showskill = dialog;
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
		this.showskill.dismiss();
	}
}
