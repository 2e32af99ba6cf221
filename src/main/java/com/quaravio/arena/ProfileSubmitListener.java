/*
 * Checks the three fields in a fixed order and sends one request through gameManager only when
 * every check passes. Each failed check shows its own error and leaves the dialog open, so the
 * user can correct the input.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quaravio.request.AccountStore;
import com.quaravio.request.RequestUtils;

import java.security.NoSuchAlgorithmException;

/**
 * One dialog handler for both changing the password (register true: the account has one) and
 * creating a profile with a user name.
 */
final class ProfileSubmitListener implements View.OnClickListener {

	ProfileSubmitListener(AccountActivity a, EditText e1,
			EditText e2, EditText e3, boolean r, Dialog d) {
		activity = a;
		usernameField = e1;
		passwordField = e2;
		confirmField = e3;
		register = r;
		dialog = d;
	}
	
	final AccountActivity activity;
	private final EditText usernameField, passwordField, confirmField;
	private final boolean register;
	private final Dialog dialog;
	
	public final void onClick(View v) {
		final String account = usernameField.getText().toString().trim();
		final String originalPsd = passwordField.getText().toString();
		final String confirmedPsd = confirmField.getText().toString();
		
		if (register) {
			// The check result here is ignored; the code below is what gates the request.
			RequestUtils.checkPasswordInput(originalPsd);
		} else {
			// Without register, the name and password are checked together first; a non-zero
			// result is the string id of the error to show.
			int accountResult = RequestUtils.checkAccount(account, originalPsd, true);
			if (accountResult != 0) {
				activity.showErrorMessage(activity.getString(accountResult), false);
				return;
			}
		}
		
		final String username = usernameField.getText().toString().trim();
		// The password check needs a name: with register it is the trimmed stored account name,
		// otherwise the name just typed.
		final String compatible = register ? AccountStore.loadCredentials(activity).getName().trim() : username;
		int code = RequestUtils.checkPassword(compatible, originalPsd);
		if (code != 0) {
			activity.showErrorMessage(activity.getString(code), false);
		} else if (!originalPsd.equals(confirmedPsd)) {
			// The confirmation must match exactly, spaces included, because neither password
			// string is trimmed.
			activity.showErrorMessage(activity.getString(R.string.txt_error_incompatible_psw), false);
		} else {
			// The dialog is dismissed before the send, so it is already gone even if the send
			// throws.
			dialog.dismiss();
			activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
			
			try {
				if (register) {
					activity.dismissed = true;
					activity.gameManager.sendPasswordChange(account, originalPsd);
				} else {
					activity.refreshing = true;
					activity.gameManager.sendAccountCreate(account, originalPsd);
				}
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				// A missing digest algorithm is reported with true, unlike the validation errors
				// above, which pass false.
				activity.showErrorMessage(activity.getString(R.string.txt_error_critical), true);
			}			
		}
	}

}
