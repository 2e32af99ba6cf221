package com.quaravio.arena;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Closes the account dialog and opens the screen that registers a new player.
 */
final class NewAccountListener implements View.OnClickListener {
	private final AccountDialogHost host;
	private final Dialog dialog;

	NewAccountListener(AccountDialogHost host, Dialog dialog) {
		this.host = host;
		this.dialog = dialog;
	}

	public void onClick(View v) {
		dialog.dismiss();
		// Dismissing does not clear the dialog's context, so it can still build the intent
		// afterwards.
		host.startActivityForResult(new Intent(dialog.getContext(), CreateAvatarActivity.class), 0);
	}
}
