package com.quaravio.arena;

import android.view.View;

/**
 * Hides the overlay together with the close and cancel buttons.
 */
final class MinePanelHideAllListener implements View.OnClickListener {
	final MineActivity activity;
	private final MineViewHolder2 panel;

	MinePanelHideAllListener(final MineActivity activity, final MineViewHolder2 panel) {
		this.activity = activity;
		this.panel = panel;
	}

	@Override
	public void onClick(final View v) {
		panel.overlay.setVisibility(View.GONE);
		panel.closeButton.setVisibility(View.GONE);
		panel.cancelButton.setVisibility(View.GONE);
	}
}
