/*
 * Steps to the next skin, wrapping past the last one, then redraws through showRewardDialog.
 */
package com.quaravio.arena;

import android.view.View;

final class NextSkinClickListener implements View.OnClickListener {
	final AccountActivity activity;

	NextSkinClickListener(final AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Adding the count before % keeps the index non-negative; with 4 skins, index 3 becomes
		// (3+1+4)%4 = 0.
		activity.skinIndex = (activity.skinIndex + 1 + AccountActivity.getSkinCount(activity)) % AccountActivity.getSkinCount(activity);
		activity.showRewardDialog();
	}
}
