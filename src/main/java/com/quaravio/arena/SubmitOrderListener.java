/*
 * Buy-button handler that closes the item dialog and then either sends a store purchase or calls
 * topup(false) when gold runs short.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.BattleUnit;
import com.quaravio.model.PlayerProfile;

final class SubmitOrderListener implements View.OnClickListener {
	final BaseShopActivity activity;
	private final BattleUnit product;
	private final PlayerProfile profile;

	SubmitOrderListener(BaseShopActivity baseshopactivity, BattleUnit product,
			PlayerProfile profile) {
		activity = baseshopactivity;
		this.product = product;
		this.profile = profile;
	}

	public final void onClick(View view) {
		activity.itemDialog.dismiss();
		// showNextDialog supplies the int quantity; it is multiplied by the product's slot value
		// to get the cost.
		int i = activity.showNextDialog();
		// only submit when the player has enough gold for the whole quantity
		if (product.getSlot() * i <= profile.getGold()) {
			// Example: slot 300 and quantity 4 cost 1200, so 1200 gold sends the order with the
			// product's grade and the quantity, while 1199 gold falls through to topup.
			activity.gameManager.sendStoreBuy(product.getGrade(), i);
			// The product type is stored in the activity's selectedPosition before the blocking
			// loader appears.
			activity.selectedPosition = product.getType();
			BaseShopActivity baseshopactivity = activity;
			BaseShopActivity baseshopactivity1 = activity;
			int j = R.string.txt_msg_submitting;
			baseshopactivity.showBlockingLoading(baseshopactivity1
					.getString(j));
		} else {
			activity.topup(false);
		}
	}
}
