package com.quaravio.arena;

import android.view.View;

/**
 * Click handler that opens the war setting dialog on the activity it was built with; it keeps no
 * state of its own.
 */
final class WarSettingClickListener implements View.OnClickListener {

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new click listener.
	 *
	 * @param activity
	 *            the current ViewGroupActivity
	 */
	WarSettingClickListener(ViewGroupActivity activity) {
		// No null check: a null activity is only caught on the first click, as a
		// NullPointerException.
		this.activity = activity;
	}

	/**
	 * Called when the button is clicked. Shows the war setting dialog.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// Delegates entirely to the activity, so the dialog's contents and lifetime are owned
		// there.
		this.activity.showWarSettingDialog();
	}
}
