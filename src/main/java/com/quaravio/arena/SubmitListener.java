/*
 * Submit button: shows a blocking submitting message, then sends the stored profile's title
 * through the game manager's sendSlaSocial call.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerProfile;

final class SubmitListener implements View.OnClickListener {

	final RegionActivity activity;
	
	private final PlayerProfile profile;
	
	SubmitListener(RegionActivity activity, PlayerProfile profile) {
		this.activity = activity;
		this.profile = profile;
	}

	public final void onClick(View v) {
		activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
		activity.gameManager.sendSlaSocial(profile.getTitle());
	}
}
