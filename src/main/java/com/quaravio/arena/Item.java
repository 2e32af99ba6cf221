/*
 * Holds a product id, title, price text and image resource id.
 */
package com.quaravio.arena;

class Item {
	Item(String productId, String title, String price, int imgId) {
		_productId = productId;
		_title = title;
		_price = price;
		_imgId = imgId;

	}

	String _productId;
	String _title;
	String _price;
	int _imgId;
}
