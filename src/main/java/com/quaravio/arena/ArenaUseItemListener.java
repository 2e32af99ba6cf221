package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

import com.quaravio.model.ItemCode;

/**
 * Uses the item through the activity, then closes the dialog.
 */
final class ArenaUseItemListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog showbuyhp;

	/** The item to be used. */
	private final ItemCode property;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for item usage.
	 *
	 * @param activity
	 *            the view
	 * @param item
	 *            the item to be used
	 * @param dialog
	 *            the dialog
	 */
	ArenaUseItemListener(ViewGroupActivity activity, ItemCode item, Dialog dialog) {
		this.activity = activity;
		this.property = item;
		this.showbuyhp = dialog;
	}

	/**
	 * Uses the corresponding item.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// The use request goes out before the dismiss, so the dialog closes after the request is
		// issued.
		ViewGroupActivity.useItem(this.activity, this.property);
		this.showbuyhp.dismiss();
	}
}
