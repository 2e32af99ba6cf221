package com.quaravio.arena;

import android.view.View;

/**
 * Reload button handler for the group data.
 */
final class StoreRefreshClickListener implements View.OnClickListener {

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for the reload button.
	 *
	 * @param activity
	 *            the view
	 */
	StoreRefreshClickListener(ViewGroupActivity activity) {
		// The click reloads the guild storage through reloadStorage (request 32) behind a blocking
		// loading message.
		this.activity = activity;
	}

	/**
	 * Reloads the group data.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// The activity's static helper does all the work, so reload behaviour lives there.
		ViewGroupActivity.reloadGroupData(this.activity);
	}
}
