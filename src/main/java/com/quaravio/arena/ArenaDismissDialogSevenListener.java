package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only dismisses its dialog.
 */
final class ArenaDismissDialogSevenListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog storageItems;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new dismiss dialog seven listener.
	 *
	 * @param activity
	 *            the view
	 * @param dialog
	 *            the dialog
	 */
	ArenaDismissDialogSevenListener(ViewGroupActivity activity, Dialog dialog) {
		this.activity = activity;
		this.storageItems = dialog;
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
		this.storageItems.dismiss();
	}
}
