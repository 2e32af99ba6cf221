/*
 * Keeps a counter label in step with the chat footer's input field, rewriting it after every edit;
 * only afterTextChanged does any work.
 */
package com.dallevel.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Shows the chat input's length as "n/140".
 */
class CharCounterWatcher implements TextWatcher {
	private final ChatFooterBarFragment fragment;
	private final TextView countView;

	CharCounterWatcher(ChatFooterBarFragment fragment, TextView countView) {
		this.fragment = fragment;
		this.countView = countView;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// The length comes from the fragment's input field, not from s, and the 140 is only
		// display text: nothing here limits the input.
		countView.setText(fragment.inputField.length() + "/140");
	}
}
