/*
 * Hides the panel's mode and circle views, then opens MineActivity's speed-up dialog for the
 * stored tower.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.Slot2;

final class MineLevelListener implements View.OnClickListener {
	final MineActivity activity;
	private final MineViewHolder2 panel;
	private final Slot2 tower;
	private final int level;

	MineLevelListener(final MineActivity activity, final MineViewHolder2 panel, final Slot2 tower, final int level) {
		this.activity = activity;
		this.panel = panel;
		this.tower = tower;
		this.level = level;
	}

	@Override
	public void onClick(final View view) {
		panel.modeMineView.setVisibility(View.GONE);
		panel.circleView.setVisibility(View.GONE);
		// The stored level is shifted up by one before it is passed on, so level 0 is sent as 1,
		// the same offset the other mine listeners apply.
		MineActivity.showSpeedUpDialog(activity, tower, (level + 1));
	}
}
