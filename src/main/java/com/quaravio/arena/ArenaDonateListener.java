package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

import com.quaravio.model.ItemCode;
import com.quaravio.model.Requirement;

/**
 * Donates one unit of the item to the current group.
 */
final class ArenaDonateListener implements View.OnClickListener {

	/** The dialog. */
	private final Dialog showinput;

	/** The requirements; the first one's name is shown. */
	private final Requirement[] armor;

	/** The item to be donated. */
	private final ItemCode prop;

	/** The activity. */
	final ViewGroupActivity activity;

	/**
	 * Instantiates a new listener for the donation button.
	 *
	 * @param activity
	 *            the view
	 * @param requirements
	 *            the requirements
	 * @param item
	 *            the item to be donated
	 * @param dialog
	 *            the dialog
	 */
	ArenaDonateListener(ViewGroupActivity activity, Requirement[] requirements, ItemCode item,
			Dialog dialog) {
		this.activity = activity;
		this.armor = requirements;
		this.prop = item;
		this.showinput = dialog;
	}

	/**
	 * Sends a donation request and shows a blocking loading dialog.
	 *
	 * @param button
	 *            the button's view
	 */
	@Override
	public final void onClick(View button) {
		// Only the first requirement's name is shown, so the array must have at least one element.
		this.activity.showBlockingLoading(this.activity.getString(R.string.txt_msg_donate2, this.armor[0].getName2()));
		// The quantity is always 1.
		this.activity.gameManager.sendGroupDonateItem(this.prop.getCode(), 1, this.activity.groupId);
		this.showinput.dismiss();
	}
}
