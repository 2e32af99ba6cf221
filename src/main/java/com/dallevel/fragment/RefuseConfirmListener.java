package com.dallevel.fragment;

import android.view.View;

/**
 * Refuses the user's friend request once confirmed; the fragment closes the screen when that request ends.
 */
class RefuseConfirmListener implements View.OnClickListener {
	private final SocialControlButtonFragment fragment;

	RefuseConfirmListener(SocialControlButtonFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// The fragment closes the screen only on a RequestEnd that carries this id.
		fragment.pendingRequestId = fragment.getNetClient().refuseRequest(fragment.targetUser.getUid());
	}
}
