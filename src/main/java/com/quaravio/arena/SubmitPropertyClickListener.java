/*
 * On click, shows a blocking submitting message, sends the stored name for the activity's groupId
 * through sendGroupAction19, and then dismisses the dialog passed at construction, in that order.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class SubmitPropertyClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final String name;
	private final Dialog dialog;
	
	SubmitPropertyClickListener(final ViewGroupActivity activity, final String name, final Dialog dialog) {
		this.activity = activity;
		this.name = name;
		this.dialog=dialog;
	}
	
	public final void onClick(final View v) {
		activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
		activity.gameManager.sendGroupAction19(activity.groupId, name);
		dialog.dismiss();
	}
}
