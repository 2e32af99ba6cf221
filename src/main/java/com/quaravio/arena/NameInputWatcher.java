package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables submit of the account dialog only while both name and password are filled in; it watches
 * both fields.
 */
final class NameInputWatcher implements TextWatcher {
	private final AccountDialogHost host;

	NameInputWatcher(AccountDialogHost host) {
		this.host = host;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		AccountDialogHolder account = host.getAccountDialog();
		// length counts every character, so a name of spaces alone still enables submit; nothing
		// is trimmed here.
		account.submitButton.setEnabled(account.nameInput.length() > 0 && account.passwordInput.length() > 0);
	}
}
