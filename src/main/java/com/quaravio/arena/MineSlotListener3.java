/*
 * Opens the build-mine dialog for the stored slot with the constant 3; otherwise it matches the
 * other two slot listeners.
 */
package com.quaravio.arena;

import android.view.View;

final class MineSlotListener3 implements View.OnClickListener {
	final MineActivity activity;
	private final int slot;

	MineSlotListener3(final MineActivity activity, final int slot) {
		this.activity = activity;
		this.slot = slot;
	}

	@Override
	public void onClick(final View v) {
		MineActivity.showBuildMineDialog(activity, 3, slot);
	}
}
