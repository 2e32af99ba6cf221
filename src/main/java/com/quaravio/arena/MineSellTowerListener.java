/*
 * Hides the tower's sell, upgrade and circle views, then opens a message dialog quoting the sell
 * price from the tower's extra data.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Slot2;

final class MineSellTowerListener implements View.OnClickListener {
	final MineActivity activity;
	private final MineViewHolder2 panel;
	private final Slot2 tower;
	private final int level;

	MineSellTowerListener(final MineActivity activity, final MineViewHolder2 panel, final Slot2 tower, final int level) {
		this.activity = activity;
		this.panel = panel;
		this.tower = tower;
		this.level = level;
	}

	@Override
	public void onClick(final View view) {
		panel.sellTowerView.setVisibility(View.GONE);
		panel.upgradeTowerView.setVisibility(View.GONE);
		panel.circleView.setVisibility(View.GONE);
		// Nothing is sold here. The request goes out only when the MineSellTowerApprovedListener
		// created with the same level is clicked.
		activity.showMessageDialog(activity.getString(R.string.txt_msg_confirm_sell_tower, tower.getExtra().getSellPrice()), true, new MineSellTowerApprovedListener(this, level));
	}
}
