package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hides the error of the new password field of the change-password dialog once it is edited.
 */
final class NewPasswordWatcher implements TextWatcher {
	final GameLuncherActivity activity;

	NewPasswordWatcher(GameLuncherActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		ChangePasswordDialogHolder form = activity.passwordDialog;
		// passwordDialog must be set here; PasswordDialogDismissListener sets it to null once the
		// dialog closes.
		ChangePasswordDialogHolder.setError(form.newPasswordError, form.newPasswordErrorIcon, null);
	}
}
