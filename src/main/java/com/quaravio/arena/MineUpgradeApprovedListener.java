/*
 * Approval step for a tower upgrade, attached to the enough-resources dialog that
 * MineUpgradeTowerListener opens. It shows a blocking submitting message and sends sendLand10 with
 * the stored level plus one.
 */
package com.quaravio.arena;

import android.view.View;

final class MineUpgradeApprovedListener implements View.OnClickListener {
	final MineUpgradeTowerListener parent;
	private final int level;

	MineUpgradeApprovedListener(final MineUpgradeTowerListener mineUpgradeTowerListener, final int level) {
		parent = mineUpgradeTowerListener;
		this.level = level;
	}

	@Override
	public void onClick(final View view) {
		parent.activity.showBlockingLoading(parent.activity.getString(R.string.txt_msg_submitting));
		parent.activity.gameManager.sendLand10(level + 1);
	}
}
