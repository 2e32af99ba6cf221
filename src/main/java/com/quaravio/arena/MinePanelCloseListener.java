/*
 * Closes the mine panel by setting its mode and circle views to GONE, which also removes them from
 * layout instead of leaving blank space.
 */
package com.quaravio.arena;

import android.view.View;

final class MinePanelCloseListener implements View.OnClickListener {
	final MineActivity activity;
	private final MineViewHolder2 panel;

	MinePanelCloseListener(final MineActivity activity, final MineViewHolder2 panel) {
		this.activity = activity;
		this.panel = panel;
	}

	@Override
	public void onClick(final View view) {
		panel.modeMineView.setVisibility(View.GONE);
		panel.circleView.setVisibility(View.GONE);
	}
}
