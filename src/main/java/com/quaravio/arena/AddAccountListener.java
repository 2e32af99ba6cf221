package com.quaravio.arena;

import android.view.View;

/**
 * Opens the form of the account dialog to log in with an account that is not in the list.
 */
final class AddAccountListener implements View.OnClickListener {
	private final AccountDialogHost host;

	AddAccountListener(AccountDialogHost host) {
		this.host = host;
	}

	public void onClick(View v) {
		AccountDialogHolder account = host.getAccountDialog();
		account.title.setText(R.string.txt_add_account);
		account.accountList.setVisibility(View.GONE);
		account.addAccountButton.setVisibility(View.GONE);
		account.newAccountButton.setVisibility(View.GONE);
		account.addAccountLayout.setVisibility(View.VISIBLE);
		account.submitButton.setVisibility(View.VISIBLE);
		// The fields keep their text from an earlier visit, so submit's enabled state is set from
		// them now.
		account.backButton.setVisibility(View.VISIBLE);
		// Submit waits for both fields (see NameInputWatcher).
		account.submitButton.setEnabled(account.nameInput.length() > 0 && account.passwordInput.length() > 0);
	}
}
