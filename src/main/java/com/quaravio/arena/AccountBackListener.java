/*
 * Switches the shared account dialog from the login form back to the saved-account list by
 * toggling its views' visibility and restoring the selection title.
 */
package com.quaravio.arena;

import android.view.View;

/**
 * Back from the login form to the list of saved accounts.
 */
final class AccountBackListener implements View.OnClickListener {
	private final AccountDialogHost host;

	AccountBackListener(AccountDialogHost host) {
		this.host = host;
	}

	public void onClick(View v) {
		AccountDialogHolder account = host.getAccountDialog();
		account.title.setText(R.string.txt_select_account);
		account.addAccountLayout.setVisibility(View.GONE);
		account.accountList.setVisibility(View.VISIBLE);
		account.addAccountButton.setVisibility(View.VISIBLE);
		account.newAccountButton.setVisibility(View.VISIBLE);
		// INVISIBLE rather than GONE, so the hidden submit button keeps its place in the layout.
		account.submitButton.setVisibility(View.INVISIBLE);
		account.backButton.setVisibility(View.GONE);
	}
}
