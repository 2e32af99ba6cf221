/*
 * Hides the circle view and both choice views, chooseView and chooseThreeView. The mode view and
 * the tower sell and upgrade views are left unchanged.
 */
package com.quaravio.arena;

import android.view.View;

final class MinePanelHideAllListener implements View.OnClickListener {
	final MineActivity activity;
	private final MineViewHolder2 panel;

	MinePanelHideAllListener(final MineActivity activity, final MineViewHolder2 panel) {
		this.activity = activity;
		this.panel = panel;
	}

	@Override
	public void onClick(final View v) {
		panel.circleView.setVisibility(View.GONE);
		panel.chooseView.setVisibility(View.GONE);
		panel.chooseThreeView.setVisibility(View.GONE);
	}
}
