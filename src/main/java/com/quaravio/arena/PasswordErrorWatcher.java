package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the password error of the account dialog as soon as the password is edited.
 */
final class PasswordErrorWatcher implements TextWatcher {
	private final AccountDialogHost host;

	PasswordErrorWatcher(AccountDialogHost host) {
		this.host = host;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		AccountDialogHolder account = host.getAccountDialog();
		// Text and icon are hidden together; INVISIBLE keeps their space so the dialog does not
		// resize.
		account.passwordError.setVisibility(View.INVISIBLE);
		account.passwordErrorIcon.setVisibility(View.INVISIBLE);
	}
}
