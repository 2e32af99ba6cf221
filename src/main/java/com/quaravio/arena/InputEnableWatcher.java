/*
 * Keeps the confirm button enabled only while the input field holds non-blank text, and checks
 * again after every edit.
 */
package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quaravio.ui.SeparatedButton;

final class InputEnableWatcher implements TextWatcher {

	InputEnableWatcher(ViewGroupActivity a, EditText i, SeparatedButton s) {
		activity = a;
		inputField = i;
		confirmButton = s;
	}
	
	final ViewGroupActivity activity;
	private final EditText inputField;
	private final SeparatedButton confirmButton;
	
	public final void afterTextChanged(Editable arg0) {
		final String inputContent = inputField.getText().toString().trim();
		// Trimming first means that input of only spaces, such as "  ", leaves the button
		// disabled.
		confirmButton.setEnabled(inputContent.length() > 0);
	}

	/**
	 * TextWatcher requires the before-change and on-change callbacks, but here they do nothing.
	 */
	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

}
