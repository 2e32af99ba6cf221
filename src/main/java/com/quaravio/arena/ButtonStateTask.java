package com.quaravio.arena;

import android.view.View;

import com.quaravio.ui.BaseCallback;

/**
 * Initializes the enablement state of the button asynchronously.
 */
final class ButtonStateTask extends BaseCallback {

	/**
	 * Activity that shows the button.
	 */
	final ArenaActivity activity;
	
	/**
	 * The button to initialize state for.
	 */
	private final View view;
	
	/**
	 * Creates an initialization task.
	 * 
	 * @param activity activity that shows the button
	 * @param view button to be processed
	 */
	ButtonStateTask(ArenaActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	/**
	 * Sets the button state from the current search text. Blank or whitespace-only input disables
	 * it.
	 */
	@Override
	public final void execute() {
		String input = activity.searchInput.getText()
				.toString().trim();
		view.setEnabled(input.length() > 0);
	}
}
