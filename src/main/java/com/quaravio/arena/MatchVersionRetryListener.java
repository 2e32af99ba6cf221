package com.quaravio.arena;

import android.view.View;

/**
 * Retry of the launcher's failed version match: closes the message and puts the matching
 * progress back on screen.
 */
final class MatchVersionRetryListener implements View.OnClickListener {
	final GameLuncherActivity activity;

	MatchVersionRetryListener(GameLuncherActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// confirmDialog must already be set; it is closed before the matching progress appears
		// again.
		activity.confirmDialog.dismiss();
		activity.showMatchingVersion();
	}
}
