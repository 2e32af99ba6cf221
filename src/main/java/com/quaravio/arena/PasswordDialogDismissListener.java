package com.quaravio.arena;

import android.content.DialogInterface;

/**
 * Forgets the closed change-password dialog, so a late ChangePasswordTask event finds none.
 */
final class PasswordDialogDismissListener implements DialogInterface.OnDismissListener {
	final GameLuncherActivity activity;

	PasswordDialogDismissListener(GameLuncherActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		// Also runs on back press, so every way of closing drops the reference.
		activity.passwordDialog = null;
	}
}
