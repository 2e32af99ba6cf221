/*
 * Group page: adds the group header once into R.id.header and turns three clicks into screens for
 * members, invitations and chat, each given the host's group as the "BOData" extra.
 */
package com.dallevel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallevel.R;
import com.dallevel.app.activity.GroupChatActivity;
import com.dallevel.app.activity.GroupInviteActivity;
import com.dallevel.app.activity.GroupMemberListActivity;
import com.dallevel.event.EventMessage;

/**
 * A group's header (GroupInfoHeaderFragment) and the ways to its members, invitations and chat.
 */
public class GroupInfoFragment extends FragmentBase {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.group_info_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment manager restores the header after a re-creation, so this check keeps a
		// second one from being added.
		if (getFragmentManager().findFragmentById(R.id.header) == null) {
			getFragmentManager().beginTransaction().add(R.id.header, new GroupInfoHeaderFragment()).commit();
		}
	}

	@Override
	public void onEvent(EventMessage msg) {

	}

	@Override
	public boolean onClick(int id) {
		// The click picks one of three target screens; any other id goes on to FragmentBase, which
		// returns false.
		Class screen;
		if (id == R.id.group_members) {
			screen = GroupMemberListActivity.class;
		} else if (id == R.id.group_invite) {
			screen = GroupInviteActivity.class;
		} else if (id == R.id.group_chat) {
			screen = GroupChatActivity.class;
		} else {
			return super.onClick(id);
		}
		Intent intent = new Intent(getActivity(), screen);
		// The host activity must implement GroupHost, or this cast throws ClassCastException.
		intent.putExtra("BOData", ((GroupHost) getActivity()).getGroup());
		startActivity(intent);
		return true;
	}
}
