package com.quaravio.arena;

import android.view.View;

/**
 * The platform account's header on the launcher opens the change-password dialog.
 */
final class HeaderClickListener implements View.OnClickListener {
	final GameLuncherActivity activity;

	HeaderClickListener(GameLuncherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Any click on the header opens the dialog; the clicked view is ignored.
		activity.showChangePasswordDialog();
	}
}
