package com.quaravio.arena;

import android.view.View;

/**
 * The current account's name on the launcher opens the account dialog.
 */
final class SwitchAccountListener implements View.OnClickListener {
	final GameLuncherActivity activity;

	SwitchAccountListener(GameLuncherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Keeps no state; each click simply passes on to the activity.
		activity.showAccountDialog();
	}
}
