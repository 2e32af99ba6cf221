package com.quaravio.arena;

import android.widget.CompoundButton;

/**
 * Check box listener that deliberately does nothing, used where check state changes must have no
 * effect.
 */
final class ArenaCheckedChangeIgnoreListener implements CompoundButton.OnCheckedChangeListener {

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for ignoring all incoming check box events.
	 *
	 * @param activity
	 *            the view
	 */
	ArenaCheckedChangeIgnoreListener(ViewGroupActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing.
	 *
	 * @param button
	 *            the button's view
	 * @param checked
	 *            whether the button is checked or not
	 */
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
	}
}
