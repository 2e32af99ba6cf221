/*
 * Same flow as MineTrain11Listener: a blocking submitting message, then sendLandBuild with the
 * level plus one, 2 and 13.
 */
package com.quaravio.arena;

import android.view.View;

final class MineTrain12Listener implements View.OnClickListener {
	final MineActivity activity;
	private final int level;

	MineTrain12Listener(final MineActivity activity, final int level) {
		this.activity = activity;
		this.level = level;
	}

	@Override
	public void onClick(final View view) {
		activity.showBlockingLoading(activity.getString(R.string.txt_msg_submitting));
		activity.gameManager.sendLandBuild((level + 1), 2, 13);
	}
}
