/*
 * Reads the three password fields of the launcher's form and validates them in a fixed order. Only
 * when every check passes does it cover the dialog with its loading view and send the old and new
 * passwords through the app's net client.
 */
package com.quaravio.arena;

import android.view.View;

import com.dallevel.app.AppCache;
import com.dallevel.data.Account;
import com.quaravio.request.RequestUtils;

/**
 * Checks the change-password form and sends the change of the platform account's password; the
 * launcher closes the dialog when the ChangePasswordTask comes back.
 */
final class ChangePasswordSubmitListener implements View.OnClickListener {
	final GameLuncherActivity activity;

	ChangePasswordSubmitListener(GameLuncherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		ChangePasswordDialogHolder form = activity.passwordDialog;
		String oldPassword = form.oldPasswordInput.getText().toString();
		String newPassword = form.newPasswordInput.getText().toString();
		String confirmed = form.confirmPasswordInput.getText().toString();
		AppCache app = (AppCache) activity.getApplication();
		Account account = app.getAccountManager().getAccount();
		// checkPassword tests the new password against the account name. It gives 0 when the
		// password is acceptable, otherwise a string resource id that is shown as the error; with
		// no account the name is "".
		int result = RequestUtils.checkPassword(account == null ? "" : account.getName(), newPassword);
		// Each tap reports only the first failing check, in this order: empty old password,
		// rejected new password, mismatched confirmation. For example, an empty old password hides
		// a bad new one until the next tap.
		if (oldPassword.length() == 0) {
			ChangePasswordDialogHolder.setError(form.oldPasswordError, form.oldPasswordErrorIcon,
					activity.getString(R.string.txt_error_psw_empty));
		} else if (result != 0) {
			ChangePasswordDialogHolder.setError(form.newPasswordError, form.newPasswordErrorIcon,
					activity.getString(result));
		} else if (!newPassword.equals(confirmed)) {
			ChangePasswordDialogHolder.setError(form.confirmPasswordError, form.confirmPasswordErrorIcon,
					activity.getString(R.string.txt_error_incompatible_psw));
		} else {
			form.showLoading();
			app.getNetClient().changePassword(oldPassword, newPassword);
		}
	}
}
