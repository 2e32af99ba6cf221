/*
 * Looks up the dialog through the activity's passwordDialog holder at tap time instead of storing
 * the dialog itself.
 */
package com.quaravio.arena;

import android.view.View;

/**
 * Closes the change-password dialog.
 */
final class PasswordDialogCloseListener implements View.OnClickListener {
	final GameLuncherActivity activity;

	PasswordDialogCloseListener(GameLuncherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.passwordDialog.dialog.dismiss();
	}
}
