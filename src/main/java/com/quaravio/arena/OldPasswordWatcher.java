package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hides the error of the old password field of the change-password dialog once it is edited.
 */
final class OldPasswordWatcher implements TextWatcher {
	final GameLuncherActivity activity;

	OldPasswordWatcher(GameLuncherActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		ChangePasswordDialogHolder form = activity.passwordDialog;
		// passwordDialog is set to null on dismiss, so an edit after that would throw here.
		ChangePasswordDialogHolder.setError(form.oldPasswordError, form.oldPasswordErrorIcon, null);
	}
}
