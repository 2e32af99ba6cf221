/*
 * After each edit, enables the submit button when the trimmed account text is non-empty and runs
 * the account check on it. Any error is shown right away while the button stays enabled.
 */
package com.quaravio.arena;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.quaravio.request.RequestUtils;

final class InputTextWatcher implements TextWatcher {
	
	InputTextWatcher(ViewGroupActivity a, EditText i, View s) {
		activity = a;
		inputField = i;
		submitButton = s;
	}
	
	final ViewGroupActivity activity;
	private final EditText inputField;
	private final View submitButton;
	
	public final void afterTextChanged(Editable arg0) {
		final String account = inputField.getText().toString().trim();
		
		// Empty input disables the button and skips the check, so clearing the field shows no
		// error.
		if (TextUtils.isEmpty(account)) {
			submitButton.setEnabled(false);
		} else {
			submitButton.setEnabled(true);
			
			// A nonzero code is used as a string resource id for the message text.
			int code = RequestUtils.checkAccount(account, null, false);
			if (code != 0) {
				activity.showErrorMessage(activity.getString(code), false);
			}
		}
	}

	public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

}
