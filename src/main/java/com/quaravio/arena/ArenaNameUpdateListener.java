package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

/**
 * Sends the entered name to the server and closes the dialog.
 */
final class ArenaNameUpdateListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog dialog;

	/** The text input field. */
	private final EditText editText;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for the update dialog.
	 *
	 * @param viewGroupActivity
	 *            the current ViewGroupActivity
	 * @param text
	 *            the text input field
	 * @param updateDialog
	 *            the dialog
	 */
	ArenaNameUpdateListener(ViewGroupActivity viewGroupActivity, EditText text, Dialog updateDialog) {
		this.activity = viewGroupActivity;
		this.editText = text;
		this.dialog = updateDialog;
	}

	/**
	 * Sends an update request to the server with the trimmed input text.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		this.activity.showBlockingLoading(this.activity.getString(R.string.txt_msg_updating));
		// Leading and trailing spaces are trimmed; an empty or all blank entry is still sent as an
		// empty string, since nothing here checks for it.
		this.activity.gameManager.sendGroupName(this.editText.getText().toString().trim());
		// The dialog closes after the request is issued, while the blocking loading indicator
		// stays up.
		this.dialog.dismiss();
	}

}
