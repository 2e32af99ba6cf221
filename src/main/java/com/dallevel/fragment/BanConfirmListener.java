package com.dallevel.fragment;

import android.view.View;

/**
 * Bans the user once confirmed; the fragment closes the screen when that request ends.
 */
class BanConfirmListener implements View.OnClickListener {
	private final SocialControlButtonFragment fragment;

	BanConfirmListener(SocialControlButtonFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		// Keeping the id lets the fragment match the RequestEnd event of this ban.
		fragment.pendingRequestId = fragment.getNetClient().ban(fragment.targetUser.getUid());
	}
}
