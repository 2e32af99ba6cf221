package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses its dialog.
 */
final class ArenaDismissDialogSixListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog contain;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new dismiss dialog six listener.
	 *
	 * @param activity
	 *            the view
	 * @param dialog
	 *            the dialog
	 */
	ArenaDismissDialogSixListener(ViewGroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.contain = dialog;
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
		this.contain.dismiss();
	}
}
