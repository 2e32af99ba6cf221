/*
 * Shows the hosting group's members as text lines. The owner comes first with the owner role tag,
 * then each entry of the member map, tagged admin or applicant by its MemberRole and left untagged
 * for Normal. The list is built when the view is created and again on each GroupInfo event.
 */
package com.dallevel.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dallevel.R;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.Group;
import com.dallevel.data.MemberRole;
import com.dallevel.event.EventMessage;
import com.dallevel.event.ProfileSection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The group's owner and members, each with its role; refreshed when the group reloads.
 */
public class GroupMemberListFragment extends ListFragmentBase {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.dallevel_list_fragment, container, false);
		bindList((ListView) view.findViewById(R.id.list));
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		showMembers();
	}

	@Override
	public void handleEvent(EventMessage msg) {
		super.handleEvent(msg);
		if (msg.hasSection(ProfileSection.GroupInfo)) {
			showMembers();
		}
	}

	private void showMembers() {
		Group group = ((GroupHost) getActivity()).getGroup();
		List<String> lines = new ArrayList<String>();
		BasicDallevelUser owner = group.getOwner2();
		// Falls back to the owner's uid string when the owner object or its name is missing, so
		// the owner line is always present.
		lines.add((owner != null && owner.getName2() != null ? owner.getName2() : group.getOwner())
				+ " (" + getString(R.string.txt_role_owner) + ")");
		if (group.getMembers() != null) {
			// Entries keep the member map's own iteration order and are not sorted.
			for (Object o : group.getMembers().entrySet()) {
				Map.Entry entry = (Map.Entry) o;
				String name = ((BasicDallevelUser) entry.getKey()).getName2();
				// Enum constants compare safely by identity; Normal and any other role add no
				// suffix.
				if (entry.getValue() == MemberRole.Admin) {
					name += " (" + getString(R.string.txt_role_admin) + ")";
				} else if (entry.getValue() == MemberRole.Apply) {
					name += " (" + getString(R.string.txt_role_apply) + ")";
				}
				lines.add(name);
			}
		}
		// Lines go in as String items, so the default getItemText shows them unchanged through
		// String.valueOf.
		loadItems(lines);
	}
}
