/*
 * Confirm button for the shop auction dialog: it closes the dialog, then passes the item's key and
 * its price plus 1000 to the activity's onAlert.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.ShopItem;

final class BuyConfirmListener implements View.OnClickListener {

	final BaseShopActivity activity;
	
	private final ShopItem item;
	
	BuyConfirmListener(BaseShopActivity activity, ShopItem item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		activity.auctionDialog.dismiss();
		activity.onAlert(item.getKey(),
				item.getPrice() + 1000);
	}
	
}
