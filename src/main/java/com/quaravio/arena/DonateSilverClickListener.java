/*
 * Donates the shop item through the activity at its price plus 1000 with the flag false, then
 * closes the dialog; for example, a price of 200 sends 1200.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

import com.quaravio.model.ShopItem;

class DonateSilverClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final ShopItem donateItem;

	private final Dialog dialog;

	DonateSilverClickListener(final ViewGroupActivity _activity,
			final ShopItem _donateItem, final Dialog _dialog) {
		activity = _activity;
		donateItem = _donateItem;
		dialog = _dialog;
	}

	@Override
	public void onClick(final View v) {
		activity.donateItem(donateItem.getKey(),
				donateItem.getPrice() + 1000, false);
		dialog.dismiss();
	}
}
