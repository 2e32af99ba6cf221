/*
 * Sends a collect request for the boss profile held by gameManager and passes the returned long
 * reward to openFight. Only after that does it dismiss the dialog holding the button.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class MineCollectListener implements View.OnClickListener {
	final MineActivity activity;
	private final Dialog dialog;

	MineCollectListener(final MineActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		final long reward = activity.gameManager.sendCollect(activity.gameManager.getBossProfile());
		activity.openFight(reward);
		dialog.dismiss();
	}
}
