/*
 * Starts a countdown of 8 on the operation button with a callback that re-enables it. Then shows a
 * blocking loading message and sends the stored index as the group status.
 */
package com.quaravio.arena;

import android.view.View;

final class SubmitIndexClickListener implements View.OnClickListener {

	SubmitIndexClickListener(ActionDialogClickListener p, int i) {
		parent = p;
		index = i;
	}
	
	final ActionDialogClickListener parent;
	private final int index;
	
	public final void onClick(View arg0) {
		parent.activity.operationButton.startCountdown(8, new SubmitCompletionCallback(this));
		parent.activity.showBlockingLoading(parent.activity.getString(R.string.txt_msg_submitting));
		parent.activity.gameManager.sendGroupStatus(parent.activity.groupId, index);
	}

}
