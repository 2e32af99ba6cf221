package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Hides the name error of the account dialog as soon as the name is edited.
 */
final class NameErrorWatcher implements TextWatcher {
	private final AccountDialogHost host;

	NameErrorWatcher(AccountDialogHost host) {
		this.host = host;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Runs after every edit, including text set from code, so the dialog holder must exist by
		// then.
		AccountDialogHolder account = host.getAccountDialog();
		// INVISIBLE rather than GONE keeps the space, so the layout does not shift as errors
		// appear and clear.
		account.nameError.setVisibility(View.INVISIBLE);
		account.nameErrorIcon.setVisibility(View.INVISIBLE);
	}
}
