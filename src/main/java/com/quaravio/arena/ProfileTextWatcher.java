/*
 * Checks an account name as it is typed and shows the message for the rule it breaks; a watcher
 * built with the flag set checks nothing.
 */
package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quaravio.request.RequestUtils;

class ProfileTextWatcher implements TextWatcher {

	final AccountActivity activity;

	private final EditText editText;

	private final boolean canBeNull;

	ProfileTextWatcher(final AccountActivity _activity,
			final EditText et, final boolean flag) {
		activity = _activity;
		editText = et;
		canBeNull = flag;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		final String query = editText.getText().toString().trim();
		// Empty or all-space input is skipped, so clearing the field raises no error; only the
		// name is checked, with a null password.
		if (!canBeNull && query.length() > 0) {
			// a non-zero result is the id of the error message to show
			int msgid = RequestUtils.checkAccount(query, null, false);
			if (msgid != 0) {
				activity.showErrorMessage(activity.getString(msgid), false);
			}
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
	}
}
