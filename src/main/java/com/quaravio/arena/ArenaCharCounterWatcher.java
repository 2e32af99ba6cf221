package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Text watcher that shows the field's length against a fixed 500 in the counter.
 */
final class ArenaCharCounterWatcher implements TextWatcher {

	/** The counter text view. */
	private final TextView counterText;

	/** The text field. */
	private final EditText editText;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for the character counter used in text
	 * dialogs.
	 *
	 * @param activity
	 *            the view
	 * @param text
	 *            the text field
	 * @param counter
	 *            the counter text view
	 */
	ArenaCharCounterWatcher(ViewGroupActivity activity, EditText text, TextView counter) {
		this.activity = activity;
		this.editText = text;
		this.counterText = counter;
	}

	/**
	 * Updates the counter text view.
	 *
	 * @param editable
	 *            not used
	 */
	@Override
	public final void afterTextChanged(Editable editable) {
		// Length is read from the field itself rather than the editable argument.
		int length = this.editText.getText().length();
		// For 37 characters the counter shows "37/500"; the 500 is only shown and no length limit
		// is enforced here.
		this.counterText.setText(new StringBuilder(String.valueOf(length)).append("/500").toString());
	}

	/**
	 * Does nothing.
	 *
	 * @param sequence
	 *            not used
	 * @param start
	 *            not used
	 * @param count
	 *            not used
	 * @param after
	 *            not used
	 */
	@Override
	public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	/**
	 * Does nothing.
	 *
	 * @param sequence
	 *            not used
	 * @param start
	 *            not used
	 * @param before
	 *            not used
	 * @param count
	 *            not used
	 */
	@Override
	public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
}
