/*
 * Moves one step of a mine resource out of the selected count and into the reserved count, also
 * lowering the stock count, and then rewrites all three labels. The counts live in one-element
 * arrays, so this listener and the dialog's other listeners read and change the same values.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.TextView;

class MineCountAdjustClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final int[] mineCount, reservedMineCount, stockMineCount;

	private final TextView mineCountView, reservedMineCountView,
			stockMineCountView;

	private final int mineKey;

	MineCountAdjustClickListener(final ViewGroupActivity _activity,
			final int[] mc, final int key, final int[] rc, final int[] sc,
			final TextView tv1, final TextView tv2, final TextView tv3) {
		activity = _activity;
		mineCount = mc;
		mineKey = key;
		reservedMineCount = rc;
		stockMineCount = sc;
		mineCountView = tv1;
		reservedMineCountView = tv2;
		stockMineCountView = tv3;
	}

	@Override
	public void onClick(final View v) {
		// Only a zero count blocks the step. For example, gold 300, reserved 0 and stock 900
		// become 200, 100 and 800. An unlisted key changes nothing but still refreshes the labels.
		if (mineCount[0] != 0) {
			// gold moves in steps of 100, the other mines in steps of 10
			switch (mineKey) {
			case 0:
				mineCount[0] -= 100;
				reservedMineCount[0] += 100;
				stockMineCount[0] -= 100;
				break;
			case 12:
			case 13:
			case 17:
				mineCount[0] -= 10;
				reservedMineCount[0] += 10;
				stockMineCount[0] -= 10;
				break;
			}
			mineCountView.setText(activity.getString(
					R.string.txt_msg_mine_num, mineCount[0]));
			reservedMineCountView.setText(activity.getString(
					R.string.txt_msg_mine_num, reservedMineCount[0]));
			stockMineCountView.setText(activity.getString(
					R.string.txt_msg_mine_num, stockMineCount[0]));
		}
	}
}
