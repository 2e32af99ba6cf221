package com.quaravio.arena;

/**
 * One gold pack of the checkout grid: market product id, title, price text and image.
 */
final class CheckoutItem {
	final String productId;
	final String title;
	/**
	 * Price is display text, shown as given and never computed here.
	 */
	final String price;
	final int imageResId;

	CheckoutItem(String productId, String title, String price, int imageResId) {
		this.productId = productId;
		this.title = title;
		this.price = price;
		this.imageResId = imageResId;
	}
}
