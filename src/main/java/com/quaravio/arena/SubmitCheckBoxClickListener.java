/*
 * Shows a blocking submitting message, sends the current focusFireType choice for groupId through
 * sendGroupSetting, and then dismisses the dialog.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class SubmitCheckBoxClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final Dialog dialog;
	
	SubmitCheckBoxClickListener(final ViewGroupActivity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));

		// Only the value 1 sends 1. Any other focusFireType, including the 0 set by
		// ToggleCheckBoxClickListener, sends 0.
		if (activity.focusFireType == 1) {
			activity.gameManager.sendGroupSetting(activity.groupId, 1);
		} else {
			activity.gameManager.sendGroupSetting(activity.groupId, 0);
		}
		dialog.dismiss();
	}
}
