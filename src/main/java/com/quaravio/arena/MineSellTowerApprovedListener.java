/*
 * Approval step for a tower sale. It shows a blocking submitting message and sends sendLand5 with
 * the stored level plus one, the same request the mine sale sends, reaching the activity through
 * its parent.
 */
package com.quaravio.arena;

import android.view.View;

final class MineSellTowerApprovedListener implements View.OnClickListener {
	final MineSellTowerListener parent;
	private final int level;

	MineSellTowerApprovedListener(final MineSellTowerListener mineSlotSellListener, final int level) {
		parent = mineSlotSellListener;
		this.level = level;
	}

	@Override
	public void onClick(final View view) {
		parent.activity.showBlockingLoading(parent.activity.getString(R.string.txt_msg_submitting));
		parent.activity.gameManager.sendLand5(level + 1);
	}
}
