/*
 * Shows a blocking loading message and then asks the game manager to reload the member list of the
 * activity's current group, so the list is refetched after the user confirms the reject-all
 * dialog.
 */
package com.quaravio.arena;

import android.view.View;

final class ConfirmRejectClickListener implements View.OnClickListener {

	final RejectAllClickListener listener;
	ConfirmRejectClickListener(RejectAllClickListener l)
	{
		listener = l;
	}
	
	@Override
	public void onClick(View v) {
		// Reaches the activity through the reject-all listener's adapter; the loading text is
		// shown before the request starts.
		listener.adapter.activity.showBlockingLoading(listener.adapter.activity.getString(R.string.txt_msg_loading));
		listener.adapter.activity.gameManager.refreshMembers(
				listener.adapter.activity.groupId);

	}

}
