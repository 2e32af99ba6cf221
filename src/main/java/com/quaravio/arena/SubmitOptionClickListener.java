/*
 * On click, shows a blocking submitting message, sends the stored option string for the activity's
 * groupId through sendGroupAction18, and then dismisses the dialog given at construction, in that
 * order.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class SubmitOptionClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final String option;
	private final Dialog dialog;
	
	SubmitOptionClickListener(final ViewGroupActivity activity, final String option, final Dialog dialog) {
		this.activity = activity;
		this.option = option;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
		activity.gameManager.sendGroupAction18(activity.groupId, option);
		dialog.dismiss();
	}
}
