/*
 * Passes whichever view currently holds focus in the activity to its edit method; getCurrentFocus
 * returns null when nothing is focused.
 */
package com.quaravio.arena;

import android.view.View;

final class MineEditFocusListener implements View.OnClickListener {
	final MineActivity activity;

	MineEditFocusListener(final MineActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.edit(activity.getCurrentFocus());
	}
}
