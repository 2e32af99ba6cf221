package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quaravio.request.RequestUtils;

/**
 * Validates the account name while it is typed.
 */
final class InputValidationWatcher implements TextWatcher {
	
	/**
	 * Activity to display text watcher.
	 */
	final BaseActivity activity;
	
	/**
	 * Input to be monitored.
	 */
	private final EditText input;
	
	/**
	 * Whether to skip the check in the watcher.
	 */
	private final boolean skipCheck;

	/**
	 * Initializes a text watcher.
	 * 
	 * @param activity activity that shows the watcher
	 * @param input input field to be checked
	 * @param skipCheck whether to skip the check in the watcher
	 */
	InputValidationWatcher(BaseActivity activity, EditText input,
			boolean skipCheck) {
		this.activity = activity;
		this.input = input;
		this.skipCheck = skipCheck;
	}
	
	public final void afterTextChanged(Editable s) {
		String input = this.input.getText().toString().trim();
		// Give warning for checks
		if (!skipCheck && input.length() > 0) {
			// A nonzero result is a string resource id that holds the message to show.
			int result = RequestUtils.checkAccount(input,
					null, false);
			// A result of 0 means valid, and nothing is shown.
			if (result != 0) {
				activity.showErrorMessage(activity.getString(result), false);
			}
		}
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
