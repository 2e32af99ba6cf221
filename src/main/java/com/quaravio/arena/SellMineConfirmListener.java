/*
 * Handles the confirm button of the sell dialog: it shows a blocking progress message and sends
 * the sell request for the slot numbered position + 1, so grid position 2 is sent as slot 3.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

final class SellMineConfirmListener implements OnClickListener {
	final SellMineListener parent;
	private final int mPosition;

	SellMineConfirmListener(final SellMineListener parent, final int position) {
		super();
		this.parent = parent;
		this.mPosition = position;
	}

	@Override
	public void onClick(View confirmButton) {
		// send sell-property-mine request here.
		parent.activity.showBlockingLoading(parent.activity
				.getString(R.string.txt_msg_submitting));
		parent.activity.gameManager.sendGroupLandSell(mPosition + 1,
				parent.activity.groupId);
	}
}
