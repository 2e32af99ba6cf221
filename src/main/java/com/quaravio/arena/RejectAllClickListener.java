/*
 * Handles the reject-all button on the applicant header by asking the activity for a confirmation
 * dialog. On confirm, ConfirmRejectClickListener shows the loading message and refreshes the
 * group's members.
 */
package com.quaravio.arena;

import android.view.View;

final class RejectAllClickListener implements View.OnClickListener {

	final GroupMemberAdapter adapter;
	RejectAllClickListener(GroupMemberAdapter gmadapter)
	{
		adapter = gmadapter;
	}
	
	@Override
	public void onClick(View v) {
		// The listener passes itself so that the confirm handler can reach the adapter and its
		// activity.
		adapter.activity.showMessageDialog(adapter.activity.getString(R.string.txt_msg_confirm_rejectall_group), 
				true, new ConfirmRejectClickListener(this));
	}

}
