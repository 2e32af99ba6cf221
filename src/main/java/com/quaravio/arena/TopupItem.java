package com.quaravio.arena;

import com.dallevel.billing.Product;

/**
 * One product of the billing grid: the product, its icon and its style (BillingActivity's
 * normalStyle or saleStyle).
 */
final class TopupItem {
	/**
	 * All fields are final, so an item is fixed once built; a changed product needs a new
	 * TopupItem and a fresh setItems.
	 */
	final Product product;
	final int iconResId;
	final int style;

	TopupItem(BillingActivity activity, Product product, int iconResId, int style) {
		this.product = product;
		this.iconResId = iconResId;
		this.style = style;
	}
}
