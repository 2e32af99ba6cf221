package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quaravio.ui.ImgButton;

/**
 * Submits the text dialog, locking the related buttons for a countdown of 8.
 */
final class ArenaSubmitTextListener implements View.OnClickListener {

	/** The text input field. */
	private final EditText editText;

	/** The dialog. */
	private final Dialog dialog;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for the confirmation button in the text
	 * dialog.
	 *
	 * @param activity
	 *            the view
	 * @param text
	 *            the text input field
	 * @param textDialog
	 *            the dialog
	 */
	ArenaSubmitTextListener(ViewGroupActivity activity, EditText text, Dialog textDialog) {
		this.activity = activity;
		this.editText = text;
		this.dialog = textDialog;
	}

	/**
	 * Called when the confirmation button is pressed. The corresponding buttons
	 * are disabled and a countdown of 8 is started that enables them again.
	 * Lastly, a request is send to the server.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// The text is read before dismissing so the input is captured first.
		String text = this.editText.getText().toString();
		this.dialog.dismiss();
		// Both buttons are disabled to block repeat submissions until the countdown callback
		// enables them again.
		this.activity.textButton.setEnabled(false);
		this.activity.submitButton.setEnabled(false);
		((ImgButton) this.activity.submitButton).startCountdown(8,
				new ArenaSubmitTextCallback(this));
		this.activity.showBlockingLoading(this.activity.getString(R.string.txt_msg_submitting));
		// The text is sent unmodified, with no trimming or empty check.
		this.activity.gameManager.sendGroupDesc(this.activity.groupId, text);
	}
}
