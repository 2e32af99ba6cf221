/*
 * Shows the header for the group supplied by the host activity, cast to GroupHost: name, owner
 * name, member count as "count/max", and description. The edit button is visible only to the group
 * owner while editing is enabled. The header refreshes when the view is created and on GroupInfo,
 * Account or Relation events. A click on edit opens a description dialog built once from the
 * create-group layout; listener classes that receive this fragment handle the counter and the
 * save.
 */
package com.dallevel.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dallevel.R;
import com.dallevel.event.EventMessage;
import com.dallevel.event.ProfileSection;
import com.dallevel.data.BasicDallevelUser;
import com.dallevel.data.Group;

public class GroupInfoHeaderFragment extends FragmentBase {
	private TextView nameView;
	private TextView ownerView;
	private TextView countView;
	private TextView descView;
	private View editButton;
	private View holderView;
	/**
	 * Built by the first showEditDialog call and reused after that, so later openings show the
	 * same views and input, not a rebuilt dialog.
	 */
	Dialog editDialog;
	/**
	 * Starts true; setEditable changes views only when the value actually flips.
	 */
	private boolean editable = true;

	private void bindViews(View view) {
		View content = view.findViewById(R.id.content);
		descView = (TextView) content.findViewById(R.id.desc);
		nameView = (TextView) content.findViewById(R.id.name);
		ownerView = (TextView) content.findViewById(R.id.owner);
		countView = (TextView) content.findViewById(R.id.cnt);
		editButton = content.findViewById(R.id.edit);
		// Unlike the other views, this one sits under the holder view, not under content.
		holderView = view.findViewById(R.id.holder).findViewById(R.id.sv_desc);
	}

	private void refreshGroupInfo() {
		Group group = ((GroupHost) getActivity()).getGroup();
		// Ownership is the account uid equal to the group's owner value; equals on the uid gives
		// false for a null owner.
		boolean isOwner = getDataStore().getAccount().getUid().equals(group.getOwner());
		editButton.setVisibility(isOwner && editable ? View.VISIBLE : View.GONE);
		nameView.setText(group.getName());
		// For the owner, the account record supplies the name. For others, the data store's user
		// map entry is used when present, and the group's own owner record otherwise.
		BasicDallevelUser owner = group.getOwner2();
		if (isOwner) {
			owner = getDataStore().getAccount();
		} else {
			BasicDallevelUser user = getDataStore().getUserMap().get(owner.getUid());
			owner = user != null ? user : owner;
		}
		ownerView.setText(owner.getName());
		// For example, 12 members with a maximum of 50 shows "12/50".
		countView.setText(new StringBuilder(String.valueOf(group.getMemberCount()))
				.append("/").append(group.getMaxMembers()).toString());
		// When not editable, setEditable has hidden the description, so its text is left
		// unchanged.
		if (editable) {
			descView.setText(group.getDesc());
		}
	}

	private void showEditDialog() {
		if (editDialog == null) {
			View contentView = View.inflate(getActivity(), R.layout.dallevel_create_group, null);
			((TextView) contentView.findViewById(R.id.title)).setText(R.string.txt_edit_description);
			contentView.findViewById(R.id.ll_name).setVisibility(View.GONE);
			EditText descInput = (EditText) contentView.findViewById(R.id.des);
			// Descriptions are capped at 250 characters.
			descInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});

			TextView descCountView = (TextView) contentView.findViewById(R.id.cnt);
			descInput.addTextChangedListener(new GroupDescWatcher(this, descCountView));

			Group group = ((GroupHost) getActivity()).getGroup();
			descInput.setText(group.getDesc());

			View okButton = contentView.findViewById(R.id.ok);
			// The save listener receives the group and input captured here; because the dialog is
			// reused, later saves use this same group object.
			editDialog = getDialogHost().showDialog(true, contentView, null);
			okButton.setOnClickListener(new GroupDescSaveListener(this, group, descInput));
		} else {
			editDialog.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.group_info_header_fragment, container, false);
		bindViews(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		refreshGroupInfo();
	}

	@Override
	public void onEvent(EventMessage msg) {

	}

	@Override
	public void handleEvent(EventMessage msg) {
		if (msg.hasSection(ProfileSection.GroupInfo,
				ProfileSection.Account, ProfileSection.Relation)) {
			refreshGroupInfo();
		}
	}

	public void setEditable(boolean editable) {
		if (this.editable != editable) {
			this.editable = editable;
			int visibility = editable ? View.VISIBLE : View.GONE;
			descView.setVisibility(visibility);
			holderView.setVisibility(visibility);
			editButton.setVisibility(visibility);
		}
	}

	@Override
	public boolean onClick(int id) {
		// A click on edit returns true; any other id returns false without asking the base class.
		if (id == R.id.edit) {
			showEditDialog();
		} else {
			return false;
		}
		return true;
	}
}
