/*
 * Hides the tower sell view, the tower upgrade view and the circle overlay. These are the three
 * views the tower sell and upgrade listeners also clear before they open their dialogs.
 */
package com.quaravio.arena;

import android.view.View;

final class MinePanelHideListener implements View.OnClickListener {
	final MineActivity activity;
	private final MineViewHolder2 panel;

	MinePanelHideListener(final MineActivity activity, final MineViewHolder2 panel) {
		this.activity = activity;
		this.panel = panel;
	}

	@Override
	public void onClick(final View view) {
		panel.sellTowerView.setVisibility(View.GONE);
		panel.upgradeTowerView.setVisibility(View.GONE);
		panel.circleView.setVisibility(View.GONE);
	}
}
