package com.quaravio.arena;

import android.view.View;

/**
 * Start button of the launcher: logs in with the current account, unless a user is logged in
 * already or no account is saved.
 */
final class StartGameListener implements View.OnClickListener {
	final GameLuncherActivity activity;

	StartGameListener(GameLuncherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// A login is started only when nobody is logged in yet and a saved account exists;
		// otherwise the click is ignored.
		if (activity.loginedName == null && activity.currentAccount != null) {
			activity.login(activity.currentAccount.getName(), activity.currentAccount.getValue(), false);
		}
	}
}
