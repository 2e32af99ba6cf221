package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses its dialog.
 */
final class ArenaDismissDialogEightListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog useitem;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new dismiss dialog eight listener.
	 *
	 * @param activity
	 *            the view
	 * @param dialog
	 *            the dialog
	 */
	ArenaDismissDialogEightListener(ViewGroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.useitem = dialog;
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
		this.useitem.dismiss();
	}
}
