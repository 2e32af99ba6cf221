package com.quaravio.arena;

import com.quaravio.ui.BaseCallback;

/**
 * Countdown callback that enables the text buttons again.
 */
final class ArenaSubmitTextCallback extends BaseCallback {

	/** The listener. */
	final ArenaSubmitTextListener owner;

	/**
	 * Instantiates a new callback for re-enabling the buttons.
	 *
	 * @param listener
	 *            the listener
	 */
	ArenaSubmitTextCallback(ArenaSubmitTextListener listener) {
		this.owner = listener;
	}

	/**
	 * Re-enables the buttons.
	 */
	@Override
	public final void execute() {
		// Enables both buttons, undoing the disable made when the text was submitted.
		this.owner.activity.textButton.setEnabled(true);
		this.owner.activity.submitButton.setEnabled(true);
	}
}
