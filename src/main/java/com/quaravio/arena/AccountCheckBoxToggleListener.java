package com.quaravio.arena;

import android.view.View;

/**
 * Toggles the friend only state between 0 and 1 and sends it at once.
 */
final class AccountCheckBoxToggleListener implements View.OnClickListener {

	/** The activity. */
	final AccountActivity activity;

	/**
	 * Instantiates a new listener for toggling the check box.
	 *
	 * @param activity
	 *            the view
	 */
	AccountCheckBoxToggleListener(AccountActivity activity) {
		this.activity = activity;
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
		if (this.activity.friendOnly == 1) {
			this.activity.friendOnly = 0;
			this.activity.friendToggle.setImageResource(R.drawable.check_box_0);
		} else {
			this.activity.friendOnly = 1;
			this.activity.friendToggle.setImageResource(R.drawable.check_box_1);
		}

		// The image and the stored state change before the server answers, so the UI shows the new
		// value even if the request fails.
		this.activity.showBlockingLoading(this.activity.getString(R.string.txt_msg_submitting));
		this.activity.gameManager.sendSocialPermission(this.activity.friendOnly);
	}
}
