/*
 * Donates the shop item through the activity at its price plus 500 with the flag true, then closes
 * the dialog; for example, a price of 200 sends 700.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

import com.quaravio.model.ShopItem;

class DonateBronzeClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final ShopItem donateItem;

	private final Dialog dialog;

	DonateBronzeClickListener(final ViewGroupActivity _activity,
			final ShopItem _donateItem, final Dialog _dialog) {
		activity = _activity;
		donateItem = _donateItem;
		dialog = _dialog;
	}

	@Override
	public void onClick(final View v) {
		activity.donateItem(donateItem.getKey(),
				donateItem.getPrice() + 500, true);
		dialog.dismiss();
	}
}
