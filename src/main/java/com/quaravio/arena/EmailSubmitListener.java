/*
 * Checks the email and password typed into a dialog. If both pass, it asks the game manager to
 * bind the email and shows a blocking loader.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quaravio.request.RequestUtils;

import java.security.NoSuchAlgorithmException;

/**
 *	Submit listener for the email dialog
 *
 */
final class EmailSubmitListener implements View.OnClickListener {
	private final Dialog fAlert;
	private final EditText editEmail;
	private final EditText editPassword;		
	final AccountActivity activity;

	EmailSubmitListener(AccountActivity accountactivity, EditText editemail, EditText editpassword, Dialog dialog) {
		this.activity = accountactivity;
		this.editEmail = editemail;
		this.editPassword = editpassword;
		this.fAlert = dialog;
	}

	@Override
	public final void onClick(View view) {
		// The trimmed email is stored on the activity before any check, so it is kept even when a
		// check below fails.
		activity.lastMessage = this.editEmail.getText().toString().trim();
		String s = this.editPassword.getText().toString();
		// A nonzero result is a string resource id that names the password error; it is reported
		// only after both email checks pass.
		int i = RequestUtils.checkPasswordInput(s);
		if(activity.lastMessage == null || activity.lastMessage.length() == 0)
		{
			activity.showErrorMessage(activity.getString(R.string.txt_error_empty_email), false);
			return;
		}
		if (!activity.isValidEmail(activity.lastMessage)) {
			activity.showErrorMessage(activity.getString(R.string.txt_error_email), false);
			return;
		}
		if (i != 0) {
			activity.showErrorMessage(activity.getString(i), false);
			return;
		}
		try {
			AccountActivity.markEmailChanged(activity);
			activity.gameManager.sendBindEmail(s, activity.lastMessage);
			activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
		} catch (NoSuchAlgorithmException e) {
			activity.showErrorMessage(activity.getString(R.string.txt_error_critical), true);
			e.printStackTrace();
		}
		// Reached after a send or after a NoSuchAlgorithmException; a failed check returns earlier
		// and leaves the dialog open so the input can be corrected.
		this.fAlert.dismiss();
	}
}
