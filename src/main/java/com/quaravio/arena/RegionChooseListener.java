/*
 * Click listener that starts the rebel action without a helper for the PlayerProfile fixed when
 * the listener was created.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.PlayerProfile;

final class RegionChooseListener implements View.OnClickListener {
	
	final RegionActivity activity;
	
	private final PlayerProfile profile;
	
	RegionChooseListener(RegionActivity activity, PlayerProfile profile) {
		this.activity = activity;	
		this.profile = profile;
	}
	
	public final void onClick(View v) {
		RegionActivity.rebelWithoutHelper(activity, profile);
	}
}
