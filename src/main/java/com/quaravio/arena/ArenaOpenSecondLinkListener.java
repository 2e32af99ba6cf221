package com.quaravio.arena;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the group's second link, the counterpart of the first link listener.
 */
final class ArenaOpenSecondLinkListener implements View.OnClickListener {

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for opening the group's second link.
	 *
	 * @param activity
	 *            the view
	 */
	ArenaOpenSecondLinkListener(ViewGroupActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the group's second link and opens it.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// Same lookup as the first link listener but reads the second link field.
		String link = this.activity.gameManager.lookupFeature(this.activity.groupId).getStats().getTitle();
		link = ViewGroupActivity.buildProfileUrl(link);
		// Passed to the system VIEW intent, which fails if no app handles the URI.
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
		this.activity.startActivity(intent);
	}
}
