package com.quaravio.arena;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the group's first link in an external viewer via a VIEW intent.
 */
final class ArenaOpenProfileLinkListener implements View.OnClickListener {

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for opening the group's first link.
	 *
	 * @param activity
	 *            the current ViewGroupActivity
	 */
	ArenaOpenProfileLinkListener(ViewGroupActivity activity) {
		this.activity = activity;
	}

	/**
	 * Builds the group's first link and opens it.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// The link is read from the object returned by sendCeRequest for the current groupId, each
		// time the button is clicked.
		String link = this.activity.gameManager.lookupFeature(this.activity.groupId).getStats().getFeedback();
		// The raw link is turned into a full URL before parsing; Uri.parse needs that full form.
		link = ViewGroupActivity.buildProfileUrl(link);
		// VIEW lets the system choose the handling app; startActivity throws if no app can open
		// the URI.
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
		this.activity.startActivity(intent);
	}
}
