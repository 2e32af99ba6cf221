/*
 * Moves one step of a mine resource from the selected count into both the reserved and stock
 * counts, then refreshes three labels. Gold moves 100 at a time and types 12, 13 and 17 move 10.
 * The counts are one-element arrays shared with the dialog's other listeners.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.TextView;

class MineCountTransferClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final int[] mineCount, reservedMineCount, stockMineCount;

	private final TextView mineCountView, stockMineCountView,
			reservedMineCountView;

	private final int mineKey;

	MineCountTransferClickListener(final ViewGroupActivity _activity,
			final int key, final int[] mc, final int[] rc, final int[] sc,
			final TextView tv1, final TextView tv2, final TextView tv3) {
		activity = _activity;
		mineKey = key;
		mineCount = mc;
		reservedMineCount = rc;
		stockMineCount = sc;
		mineCountView = tv1;
		stockMineCountView = tv2;
		reservedMineCountView = tv3;
	}

	@Override
	public void onClick(final View v) {
		switch (mineKey) {
		case 0:
			// A count below one step returns before any label changes. For example, gold 250
			// becomes 150, with reserved and stock each rising by 100.
			if (mineCount[0] >= 100) {
				mineCount[0] -= 100;
				reservedMineCount[0] += 100;
				stockMineCount[0] += 100;
			} else {
				return;
			}
			break;
		case 12:
		case 13:
		case 17:
			if (mineCount[0] >= 10) {
				mineCount[0] -= 10;
				reservedMineCount[0] += 10;
				stockMineCount[0] += 10;
			} else {
				return;
			}
			break;
		}
		// The first label passed in shows the reserved count, the second shows the selected count
		// and the third shows the stock count.
		mineCountView.setText(activity.getString(R.string.txt_msg_mine_num,
				reservedMineCount[0]));
		stockMineCountView.setText(activity.getString(
				R.string.txt_msg_mine_num, mineCount[0]));
		reservedMineCountView.setText(activity.getString(
				R.string.txt_msg_mine_num, stockMineCount[0]));
	}
}
