package com.dallevel.billing;

/**
 * A product sold through in-app billing, known by its market product id.
 */
public final class Product {
	public final String productId;

	/**
	 * Package-private, so only code in com.dallevel.billing can create a Product.
	 */
	Product(String productId) {
		this.productId = productId;
	}
}
