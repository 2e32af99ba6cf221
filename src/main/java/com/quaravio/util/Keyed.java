/*
 * Supplies the key by which RecentCache finds and replaces an item.
 */
package com.quaravio.util;

public interface Keyed {
	public abstract Object getKey();
}
