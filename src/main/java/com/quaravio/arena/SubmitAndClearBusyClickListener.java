/*
 * Shows a blocking submitting message, sends a group action pairing this group with the player's
 * master group, clears the restarted flag so arena entry works again, and closes the dialog.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

class SubmitAndClearBusyClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final Dialog dialog;

	SubmitAndClearBusyClickListener(final ViewGroupActivity _activity,
			final Dialog _dialog) {
		activity = _activity;
		dialog = _dialog;
	}

	@Override
	public void onClick(final View v) {
		activity
				.showBlockingLoading(activity
						.getString(R.string.txt_msg_submitting));
		activity.gameManager.sendGroupActionPair(activity.groupId, activity.gameManager
				.getPlayer().getMasterGroup().getId());
		activity.restarted = false;
		dialog.dismiss();
	}
}
