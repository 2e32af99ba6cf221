/*
 * Handles the confirm button for building a tower: it hides the cell's choose panel, shows a
 * blocking progress message and sends the build request.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

final class TowerBuildConfirmListener implements OnClickListener {
	
	final TowerBuildListener parent;
	private final int mPosition;
	private final MineViewHolder mHolder;
	
	TowerBuildConfirmListener(final TowerBuildListener parent, final MineViewHolder holder, final int position) {
		super();
		this.parent = parent;
		this.mHolder = holder;
		this.mPosition = position;
	}
	
	@Override
	public void onClick(View view) {
		mHolder.chooseView.setVisibility(View.GONE);
		parent.activity.showBlockingLoading(parent.activity.getString(R.string.txt_msg_submitting));
		// The slot is sent as position + 1. 10 is the tower key that TowerBuildListener prices,
		// and 14 is the content type that MineGridAdapter draws as a tower.
		parent.activity.gameManager.sendGroupLandBuild(mPosition + 1, 10,
				14, parent.activity.groupId);
	}
};
