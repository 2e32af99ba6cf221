/*
 * Switches the group dialog to the donation details tab and fills its list. When getAwards is not
 * null and the game manager's AC flag is clear, the cached award records are sorted newest first
 * in place and given to the rank adapter. Otherwise a loading message is shown and group info is
 * requested with 128. The adapter is attached to the list in both cases.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerData;

import java.util.ArrayList;
import java.util.Collections;

class DonateDetailsClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final PlayerData playerData;

	DonateDetailsClickListener(final ViewGroupActivity _activity,
			final PlayerData _playerData) {
		activity = _activity;
		playerData = _playerData;
	}

	@Override
	public void onClick(final View v) {
		activity.donateDetailsContent.setVisibility(View.VISIBLE);
		activity.contributeContent.setVisibility(View.INVISIBLE);
		activity.contributeTab.setEnabled(true);
		activity.donateDetailsTab.setEnabled(false);
		if (playerData.getAwards() != null && !activity.gameManager.isAcFlagSet()) {
			final ArrayList al = playerData.getAwards();
			Collections.sort(al, new NewestFirstComparator(this));
			activity.rankAdapter.setDonations(al);
		} else {
			activity.showBlockingLoading(activity
					.getString(R.string.txt_msg_loading));
			activity.gameManager.sendGroupInfoRequest(activity.groupId,
					128);
		}
		activity.donateDetailsList.setAdapter(activity.rankAdapter);
	}
}
