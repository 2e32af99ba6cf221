package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Dismisses the dialog and then passes the click on to another listener.
 */
final class DismissThenClickListener implements View.OnClickListener {
	
	/**
	 * The activity handling the event.
	 */
	final BaseActivity activity;
	
	/**
	 * The dialog that gets dismissed.
	 */
	private final Dialog dialog;
	
	/**
	 * Listener to be executed, may be null.
	 */
	private final View.OnClickListener listener;

	/**
	 * Creates a base click listener for dialogs.
	 * 
	 * @param activity containing activity
	 * @param dialog the dialog to dismiss
	 * @param listener the click listener to run afterwards, may be null
	 */
	DismissThenClickListener(BaseActivity activity, Dialog dialog,
			View.OnClickListener listener) {
		this.activity = activity;
		this.dialog = dialog;
		this.listener = listener;
	}
	
	public final void onClick(View v) {
		// The dialog closes first. The wrapped listener then gets the same view and may be skipped
		// when null.
		dialog.dismiss();
		if (listener != null) {
			listener.onClick(v);
		}
	}
}
