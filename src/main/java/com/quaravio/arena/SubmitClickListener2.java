/*
 * Closes its dialog, shows a blocking loader, then sends a group info request for the activity's
 * current groupId with the value 97.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

/**
 * Click listener for the submit button
 *
 */
final class SubmitClickListener2 implements View.OnClickListener 
{

	private final Dialog fAlert;
	final ViewGroupActivity activity;

	SubmitClickListener2(ViewGroupActivity viewgroupactivity,
			Dialog dialog) {
		this.activity = viewgroupactivity;
		fAlert = dialog;
	}

	@Override
	public void onClick(View view) {
		fAlert.dismiss();

		activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));

		activity.gameManager.sendGroupInfoRequest(activity.groupId, 97);
	}
}
