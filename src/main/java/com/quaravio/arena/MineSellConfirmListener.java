/*
 * First step of selling a mine: it hides the panel's mode and circle views and opens a message
 * dialog that quotes the mine's sell price.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Level;

final class MineSellConfirmListener implements View.OnClickListener {
	final MineActivity activity;
	private final MineViewHolder2 panel;
	private final Level mine;
	private final int index;

	MineSellConfirmListener(final MineActivity activity, final MineViewHolder2 panel, final Level mine, final int index) {
		this.activity = activity;
		this.panel = panel;
		this.mine = mine;
		this.index = index;
	}

	@Override
	public void onClick(final View view) {
		panel.modeMineView.setVisibility(View.GONE);
		panel.circleView.setVisibility(View.GONE);
		// The sale request comes only from the MineSellApprovedListener handed to the dialog,
		// which is built from this listener and the same index.
		activity.showMessageDialog(activity.getString(R.string.txt_msg_confirm_sell_mine, mine.getSellPrice()), true, new MineSellApprovedListener(this, index));
	}
}
