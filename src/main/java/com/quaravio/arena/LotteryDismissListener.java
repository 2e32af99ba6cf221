package com.quaravio.arena;

import android.content.DialogInterface;

/**
 * When the gift box is closed, shows what the tree reward gave.
 */
final class LotteryDismissListener implements DialogInterface.OnDismissListener {
	final ChristmasActivity activity;

	LotteryDismissListener(ChristmasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Runs on any dismissal, so closing the box with a back press also shows the reward.
		activity.showRewardDialog();
	}
}
