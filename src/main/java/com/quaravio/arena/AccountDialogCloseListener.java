/*
 * Dismisses the dialog it was built with when the bound view is clicked, which also runs any
 * dismiss listener set on that dialog.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the launcher's account dialog.
 */
final class AccountDialogCloseListener implements View.OnClickListener {
	final GameLuncherActivity activity;
	private final Dialog dialog;

	AccountDialogCloseListener(GameLuncherActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
	}
}
