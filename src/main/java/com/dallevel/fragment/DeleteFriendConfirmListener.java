package com.dallevel.fragment;

import android.view.View;

/**
 * Ends the friendship once confirmed; the fragment closes the screen when that request ends.
 */
class DeleteFriendConfirmListener implements View.OnClickListener {
	private final SocialControlButtonFragment fragment;

	DeleteFriendConfirmListener(SocialControlButtonFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// The fragment waits for a RequestEnd with this id before it closes the screen.
		fragment.pendingRequestId = fragment.getNetClient().deleteFriend(fragment.targetUser.getUid());
	}
}
