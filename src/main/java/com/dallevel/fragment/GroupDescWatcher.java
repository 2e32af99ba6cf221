/*
 * After every edit, sets the counter label to the text's length against 250; for example, twelve
 * characters show as "12/250".
 */
package com.dallevel.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows the group description's length as "n/250".
 */
class GroupDescWatcher implements TextWatcher {
	private final TextView countView;

	GroupDescWatcher(GroupInfoHeaderFragment fragment, TextView countView) {
		this.countView = countView;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Runs after each change, so typing and deleting both update the count.
		countView.setText(s.length() + "/250");
	}
}
