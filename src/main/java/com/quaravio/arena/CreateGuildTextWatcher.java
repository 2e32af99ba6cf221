/*
 * Reacts after each edit of the name field. The confirm button is enabled only while the trimmed
 * text is non-empty, and non-empty text that checkAccount rejects raises the activity's error
 * message at once.
 */
package com.quaravio.arena;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quaravio.request.RequestUtils;
import com.quaravio.ui.SeparatedButton;

final class CreateGuildTextWatcher implements TextWatcher {
	final MainActivity activity;
	private final EditText input;
	private final SeparatedButton confirmButton;

	CreateGuildTextWatcher(final MainActivity activity, final EditText input, final SeparatedButton confirmButton) {
		this.activity = activity;
		this.input = input;
		this.confirmButton = confirmButton;
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// Trimming makes input made only of spaces, such as three blanks, count as empty, so the
		// button stays disabled.
		final String text = input.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			this.confirmButton.setEnabled(false);
		} else {
			this.confirmButton.setEnabled(true);
			// This runs on every change, so a rejected name repeats its error on each keystroke
			// while the button stays enabled; CreateGuildClick runs the same check again on
			// submit.
			final int errMessage = RequestUtils.checkAccount(text, null, false);
			if (errMessage != 0) {
				activity.showErrorMessage(activity.getString(errMessage), false);
			}
		}
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
		// Do nothing.
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// Do nothing.
	}
}
