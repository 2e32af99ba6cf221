/*
 * Returns the group dialog to the contribute tab, the reverse of DonateDetailsClickListener's
 * swap: the current tab's button is disabled and the other tab's button is enabled.
 */
package com.quaravio.arena;

import android.view.View;

class ShowSearchTabClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	ShowSearchTabClickListener(final ViewGroupActivity _activity) {
		activity = _activity;
	}

	@Override
	public void onClick(final View v) {
		activity.contributeContent.setVisibility(View.VISIBLE);
		activity.donateDetailsContent.setVisibility(View.INVISIBLE);
		activity.contributeTab.setEnabled(false);
		activity.donateDetailsTab.setEnabled(true);
	}
}
