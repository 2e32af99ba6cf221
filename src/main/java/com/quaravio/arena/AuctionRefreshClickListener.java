package com.quaravio.arena;

import android.view.View;

/**
 * Reload button handler for the auctions.
 */
final class AuctionRefreshClickListener implements View.OnClickListener {

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for the reload button.
	 *
	 * @param activity
	 *            the view
	 */
	AuctionRefreshClickListener(ViewGroupActivity activity) {
		// The clicked view is ignored, so any reload button can share this listener.
		this.activity = activity;
	}

	/**
	 * Reloads the auctions.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// Delegates to the activity's static helper.
		ViewGroupActivity.reloadAuctions(this.activity);
	}
}
