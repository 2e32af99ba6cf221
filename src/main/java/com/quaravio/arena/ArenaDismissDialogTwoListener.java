package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses its dialog.
 */
final class ArenaDismissDialogTwoListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog shownodata;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new dismiss dialog two listener.
	 *
	 * @param activity
	 *            the view
	 * @param dialog
	 *            the dialog
	 */
	ArenaDismissDialogTwoListener(ViewGroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.shownodata = dialog;
	}

	/**
	 * Hides the dialog.
	 *
	 * @param button
	 *            the view
	 */
	@Override
	public final void onClick(View button) {
		// No other side effect, so it can close this dialog from any button.
		this.shownodata.dismiss();
	}
}
