/*
 * Submits the message fixed at construction as the group's description: a blocking submitting
 * message is shown, sendGroupDesc is called with the activity's group id, and the dialog closes.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

class SubmitMessageClickListener2 implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final String message;

	private final Dialog dialog;

	SubmitMessageClickListener2(final ViewGroupActivity _activity,
			final String _message, final Dialog _dialog) {
		activity = _activity;
		message = _message;
		dialog = _dialog;
	}

	@Override
	public void onClick(final View v) {
		activity
				.showBlockingLoading(activity
						.getString(R.string.txt_msg_submitting));
		activity.gameManager.sendGroupDesc(activity.groupId, message);
		dialog.dismiss();
	}
}
