/*
 * Hides the mode and circle views and shows the blocking submitting message. It then sends
 * sendLandPair with the index plus one and the id of entry 2 in the mine's modes.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Level;

final class MineUpgradeThirdListener implements View.OnClickListener {
	final MineActivity activity;
	private final MineViewHolder2 panel;
	private final int index;
	private final Level mine;

	MineUpgradeThirdListener(final MineActivity activity, final MineViewHolder2 panel, final int index, final Level mine) {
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
		activity.gameManager.sendLandPair(index + 1, mine.getModes().get(2).getId());
	}
}
