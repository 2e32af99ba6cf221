package com.dallevel.fragment;

import android.view.View;
import android.widget.EditText;

import com.dallevel.data.Group;

/**
 * Sends the edited description of the group and closes the edit dialog; the header refreshes
 * when the group comes back.
 */
class GroupDescSaveListener implements View.OnClickListener {
	private final GroupInfoHeaderFragment fragment;
	private final Group group;
	private final EditText descInput;

	GroupDescSaveListener(GroupInfoHeaderFragment fragment, Group group, EditText descInput) {
		this.fragment = fragment;
		this.group = group;
		this.descInput = descInput;
	}

	public void onClick(View v) {
		// The dialog closes without waiting for the answer, and the request id is not kept.
		fragment.getNetClient().setGroupDesc(group.getGid(), descInput.getText().toString());
		fragment.editDialog.dismiss();
	}
}
