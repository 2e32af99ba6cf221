package com.quaravio.arena;

import android.view.View;

/**
 * Logs in with the name and the typed password of the form; the password goes out as its md5.
 */
final class AccountSubmitListener implements View.OnClickListener {
	private final AccountDialogHost host;

	AccountSubmitListener(AccountDialogHost host) {
		this.host = host;
	}

	public void onClick(View v) {
		AccountDialogHolder account = host.getAccountDialog();
		account.showLoading();
		// The name is trimmed but the password is not, so spaces in a password count.
		host.login(account.nameInput.getText().toString().trim(), account.passwordInput.getText().toString(), true);
	}
}
