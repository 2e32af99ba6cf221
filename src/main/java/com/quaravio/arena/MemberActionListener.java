/*
 * Forwards a click on a member row's action button to the activity, passing the member and an
 * action code (4, 5, 6, 7 or 12 as bound by GroupMemberAdapter).
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.RankedProfile;

final class MemberActionListener implements View.OnClickListener {
	
	private final RankedProfile member;
	final GroupMemberAdapter adapter;
	/**
	 * Despite its name, this holds the action code chosen in GroupMemberAdapter.getView rather
	 * than a list position.
	 */
	private final int position;
	
	 MemberActionListener(GroupMemberAdapter gmadapter, RankedProfile m, int p) {
		adapter = gmadapter;
		member = m;
		position = p;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.handleTransfer(member, position);

	}

}
