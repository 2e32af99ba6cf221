/*
 * Each tap covers the calendar screen with the blocking loading dialog, then asks the game manager
 * to exchange the tapped reward by its id.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.ChristmasReward;

/**
 * Claims today's calendar gift; the reply's event 2 redraws the calendar as claimed.
 */
final class ChristmasRewardClickListener implements View.OnClickListener {
	final ChristmasActivity activity;
	final ChristmasReward reward;

	ChristmasRewardClickListener(ChristmasActivity activity, ChristmasReward reward) {
		this.activity = activity;
		// The reward is fixed at construction, so each calendar cell needs its own listener.
		this.reward = reward;
	}

	@Override
	public final void onClick(View v) {
		activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
		activity.gameManager.requestChristmasExchange(reward.getId());
	}
}
