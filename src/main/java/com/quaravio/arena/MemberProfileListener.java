/*
 * Opens the activity's title dialog for the member bound to the row's third button.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.RankedProfile;

final class MemberProfileListener implements View.OnClickListener {
	
	 private final RankedProfile member;
	 final GroupMemberAdapter adapter;
	
	 MemberProfileListener(GroupMemberAdapter gmadapter, RankedProfile m) {
		adapter = gmadapter;
		member = m;
	}

	@Override
	public void onClick(View v) {
		// The member is fixed at construction, so GroupMemberAdapter creates a new listener on
		// each bind.
		adapter.activity.showTitleDialog(member);

	}

}
