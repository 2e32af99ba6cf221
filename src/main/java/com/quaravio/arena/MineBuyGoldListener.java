/*
 * Closes the dialog first, then compares the player's gold with the price fixed at construction.
 * With enough gold it shows a blocking loading message and sends sendLand8 with the stored id;
 * otherwise it shows an error and sends nothing.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

final class MineBuyGoldListener implements View.OnClickListener {
	final MineActivity activity;
	private final Dialog dialog;
	private final int requiredGold;
	private final int id;

	MineBuyGoldListener(final MineActivity activity, final Dialog dialog, final int requiredGold, final int goldId) {
		this.activity = activity;
		this.dialog = dialog;
		this.requiredGold = requiredGold;
		id = goldId;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		if (activity.gameManager.getPlayer().getGold() >= requiredGold) {
			activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
			activity.gameManager.sendLand8(id);
		} else {
			activity.showErrorMessage(activity.getString(R.string.txt_error_not_enough_gold), false);
		}
	}
}
