/*
 * Same as MineSlotListener1, but it passes the constant 2 with the stored slot when it opens the
 * build-mine dialog.
 */
package com.quaravio.arena;

import android.view.View;

final class MineSlotListener2 implements View.OnClickListener {
	final MineActivity activity;
	private final int slot;

	MineSlotListener2(final MineActivity activity, final int slot) {
		this.activity = activity;
		this.slot = slot;
	}

	@Override
	public void onClick(final View v) {
		MineActivity.showBuildMineDialog(activity, 2, slot);
	}
}
