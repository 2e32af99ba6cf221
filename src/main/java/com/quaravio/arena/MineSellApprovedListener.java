/*
 * Runs when a mine sale is approved. It reaches the activity through its parent confirm listener,
 * shows a blocking submitting message and sends sendLand5 with the index plus one, so index 2 is
 * sent as 3.
 */
package com.quaravio.arena;

import android.view.View;

final class MineSellApprovedListener implements View.OnClickListener {
	final MineSellConfirmListener parent;
	private final int index;

	MineSellApprovedListener(final MineSellConfirmListener mineSellConfirmListener, final int index) {
		parent = mineSellConfirmListener;
		this.index = index;
	}

	@Override
	public void onClick(final View view) {
		parent.activity.showBlockingLoading(parent.activity.getString(R.string.txt_msg_submitting));
		parent.activity.gameManager.sendLand5(index + 1);
	}
}
