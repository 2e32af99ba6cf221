package com.quaravio.arena;

import android.view.View;

/**
 * Toggles the friend only state between 0 and 1 and sends it at once.
 */
final class AccountCheckBoxToggleListener implements View.OnClickListener {

	/** The view. */
	final AccountActivity view;

	/**
	 * Instantiates a new listener for toggling the check box.
	 *
	 * @param activity
	 *            the view
	 */
	AccountCheckBoxToggleListener(AccountActivity activity) {
		this.view = activity;
	}

	/**
	 * Toggles the check box state and sends the new state to the server.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// Any value other than 1, including an unexpected one, becomes 1 on the next click.
		if (this.view.friendOnly == 1) {
			this.view.friendOnly = 0;
			this.view.friendToggle.setImageResource(R.drawable.check_box_0);
		} else {
			this.view.friendOnly = 1;
			this.view.friendToggle.setImageResource(R.drawable.check_box_1);
		}

		// The image and the stored state change before the server answers, so the UI shows the new
		// value even if the request fails.
		this.view.showBlockingLoading(this.view.getString(R.string.txt_msg_submitting));
		this.view.gameManager.sendSocialPermission(this.view.friendOnly);
	}
}
