/*
 * Checked exception whose message states the item's type and id.
 */
package com.quaravio.model;

public final class ItemException extends Exception {

	public ItemException(int type, int id) {
		super("Item type:" + type + ", item id:" + id);
	}
}
