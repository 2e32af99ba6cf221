/*
 * Lists the account's friends who are neither the group's owner nor in its member map, and invites
 * the tapped friend by gid and uid. It keeps that invite's request id, so only a successful end of
 * that invite shows the "invite sent" message. The list is rebuilt on each GroupInfo or Relation
 * event, including the invite's own answer with the updated group.
 */
package com.dallevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dallevel.R;
import com.dallevel.app.MessageType;
import com.dallevel.data.DallevelUser;
import com.dallevel.data.Group;
import com.dallevel.event.EventMessage;
import com.dallevel.event.ProfileSection;
import com.dallevel.event.RequestStage;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The account's friends who are not in the group yet; tapping one invites them.
 */
public class GroupInviteFragment extends ListFragmentBase implements AdapterView.OnItemClickListener {
	/**
	 * Id of the latest invite; a new tap overwrites it, so only the last invite's success is
	 * announced.
	 */
	private UUID pendingRequestId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.dallevel_list_fragment, container, false);
		ListView listView = (ListView) view.findViewById(R.id.list);
		bindList(listView);
		listView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		showFriends();
	}

	private void showFriends() {
		Group group = ((GroupHost) getActivity()).getGroup();
		List<DallevelUser> friends = new ArrayList<DallevelUser>();
		for (DallevelUser friend : getDataStore().getFriends()) {
			// The owner is matched by uid string and membership by the friend object as a map key;
			// a group with no member map counts as having no members.
			if (!friend.getUid().equals(group.getOwner())
					&& (group.getMembers() == null || !group.getMembers().containsKey(friend))) {
				friends.add(friend);
			}
		}
		loadItems(friends);
	}

	@Override
	protected String getItemText(Object item) {
		return ((DallevelUser) item).getName2();
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes items, which loadItems keeps in the same order as the adapter's
		// lines.
		DallevelUser friend = (DallevelUser) items.get(position);
		pendingRequestId = getNetClient().inviteToGroup(((GroupHost) getActivity()).getGroup().getGid(),
				friend.getUid());
	}

	@Override
	public void handleEvent(EventMessage msg) {
		super.handleEvent(msg);
		// Failed invites and the ends of other requests show no message here.
		if (msg.hasStage(RequestStage.RequestEnd) && msg.getError() == null
				&& msg.getRequestId().equals(pendingRequestId)) {
			getDialogHost().showMessage(getString(R.string.msg_invite_sent), MessageType.Info);
		}
		// A successful invite marks GroupInfo, so the invited friend drops out of the list.
		if (msg.hasSection(ProfileSection.GroupInfo, ProfileSection.Relation)) {
			showFriends();
		}
	}
}
