package com.quaravio.arena;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Enables the button when input exists.
 */
final class ButtonEnableWatcher implements TextWatcher {
	
	/**
	 * Activity that uses the text watcher.
	 */
	final ArenaActivity activity;
	
	/**
	 * Button to enable.
	 */
	private final View targetView;
	
	/**
	 * Constructs a new watcher.
	 * 
	 * @param activity activity that displays the watcher
	 * @param targetView the button to enable 
	 */
	ButtonEnableWatcher(ArenaActivity activity, View targetView) {
		this.activity = activity;
		this.targetView = targetView;
	}

	public final void afterTextChanged(Editable s) {
		// Reads the activity's search field rather than the edited text passed in. This watcher
		// only fits that field.
		String input = activity.searchInput.getText().toString().trim();
		// Input made only of blanks is trimmed to empty and keeps the button disabled.
		targetView.setEnabled(input.length() > 0);
	}

	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
