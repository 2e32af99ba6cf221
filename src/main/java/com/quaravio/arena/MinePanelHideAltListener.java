/*
 * Hides the same views as MinePanelCloseListener, modeMineView and circleView of the given panel,
 * and sends no request.
 */
package com.quaravio.arena;

import android.view.View;

final class MinePanelHideAltListener implements View.OnClickListener {
	final MineActivity activity;
	private final MineViewHolder2 panel;

	MinePanelHideAltListener(final MineActivity activity, final MineViewHolder2 panel) {
		this.activity = activity;
		this.panel = panel;
	}

	@Override
	public void onClick(final View view) {
		panel.modeMineView.setVisibility(View.GONE);
		panel.circleView.setVisibility(View.GONE);
	}
}
