package com.quaravio.arena;

import android.content.DialogInterface;

/**
 * Forgets the closed account dialog of the launcher, so later login errors show as messages
 * instead of beside the fields of a dialog that is gone.
 */
final class AccountDialogDismissListener3 implements DialogInterface.OnDismissListener {
	final GameLuncherActivity activity;

	AccountDialogDismissListener3(GameLuncherActivity activity) {
		this.activity = activity;
	}

	public void onDismiss(DialogInterface dialog) {
		// Runs on every dismiss, including back press and outside touch, not only on the close
		// button.
		activity.accountDialog = null;
	}
}
