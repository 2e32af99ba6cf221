/*
 * Hides the sell icon, harvest-time text and circle icon of one mine cell when clicked, leaving
 * the cell's other views as they are; MineGridAdapter must already have bound those holder fields.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

final class HidePanelsListener implements OnClickListener {

	HidePanelsListener(final GroupMineActivity groupMineActivity, final MineViewHolder holder) {
		super();
		this.activity = groupMineActivity;
		this.holder = holder;
	}
	
	final GroupMineActivity activity;
	private final MineViewHolder holder;

	@Override
	public void onClick(View view) {
		holder.sellIcon.setVisibility(View.GONE);
		holder.timeHarvestText.setVisibility(View.GONE);
		holder.circleIcon.setVisibility(View.GONE);
	}
}
