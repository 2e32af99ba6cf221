/*
 * On click, shows a blocking submitting message and then sends groupId, the stored RankedProfile's
 * id and the stored position through sendGroupMessage2. Unlike the dialog-based submit listeners,
 * it closes no dialog.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.RankedProfile;

final class SubmitChoiceClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final RankedProfile item;
	private final int position;
	
	SubmitChoiceClickListener(final ViewGroupActivity activity, final RankedProfile item, final int position) {
		this.activity = activity;
		this.item = item;
		this.position = position;
	}
	
	public final void onClick(final View v) {
		activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
		activity.gameManager.sendGroupMessage2(activity.groupId, item.getId(), position);
	}
}
