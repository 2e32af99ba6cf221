/*
 * Hides the mode and circle views, shows a blocking submitting message, then sends sendLandPair
 * with the index plus one and the id of the mine's second mode, entry 1.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Level;

final class MineUpgradeSecondListener implements View.OnClickListener {
	final MineActivity activity;
	private final MineViewHolder2 panel;
	private final int index;
	private final Level mine;

	MineUpgradeSecondListener(final MineActivity activity, final MineViewHolder2 panel, final int index, final Level mine) {
		this.activity = activity;
		this.panel = panel;
		this.index = index;
		this.mine = mine;
	}

	@Override
	public void onClick(final View view) {
		panel.modeMineView.setVisibility(View.GONE);
		panel.circleView.setVisibility(View.GONE);
		activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
		activity.gameManager.sendLandPair(index + 1, mine.getModes().get(1).getId());
	}
}
