/*
 * Handles the confirm button for building a property mine: it hides the cell's choose panel, shows
 * a blocking progress message and sends the build request for the group.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

final class PropertyMineBuildConfirmListener implements OnClickListener {
	
	final PropertyMineBuildListener parent;
	private final int mPosition;
	private final MineViewHolder mHolder;
	
	PropertyMineBuildConfirmListener(final PropertyMineBuildListener parent, final MineViewHolder holder, final int position) {
		super();
		this.parent = parent;
		this.mHolder = holder;
		this.mPosition = position;
	}

	@Override
	public void onClick(View view) {
		mHolder.chooseView.setVisibility(View.GONE);
		parent.activity.showBlockingLoading(parent.activity.getString(R.string.txt_msg_submitting));
		// The slot is sent as position + 1, so grid position 0 becomes slot 1.
		parent.activity.gameManager.sendGroupLandBuild(mPosition + 1,
				50, 13, parent.activity.groupId);
	}
}
