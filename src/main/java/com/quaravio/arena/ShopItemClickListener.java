/*
 * Auction-entry handler that closes the auction dialog and calls onAlert with the item's key and
 * its price plus 5000.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.ShopItem;

final class ShopItemClickListener implements View.OnClickListener {
	final BaseShopActivity activity;
	private final ShopItem item;

	ShopItemClickListener(BaseShopActivity baseshopactivity, ShopItem shopitem) {
		activity = baseshopactivity;
		item = shopitem;
	}

	public final void onClick(View view) {
		activity.auctionDialog.dismiss();
		// For example, a price of 12000 is sent as 17000.
		activity.onAlert(item.getKey(), item.getPrice() + 5000);
	}
}
