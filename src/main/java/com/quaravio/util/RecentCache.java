package com.quaravio.util;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A small list of keyed items, most recently added first
 */
public final class RecentCache {

	/** items kept with the most recently added first; searched linearly. */
	private LinkedList items = new LinkedList();
	private int capacity;

	public RecentCache() {
		this(10);
	}

	/**
	 * A capacity of zero or less is raised to 1.
	 */
	public RecentCache(int capacity) {
		this.capacity = capacity > 0 ? capacity : 1;
	}

	/**
	 * Returns the first item whose key equals the given key, or null if none matches. Item keys
	 * must be non-null, because equals is called on the item's key.
	 */
	public final Keyed find(Object key) {
		Iterator iterator = this.items.iterator();

		Keyed item;
		do {
			if (!iterator.hasNext()) {
				return null;
			}

			item = (Keyed) iterator.next();
		} while (!item.getKey().equals(key));

		return item;
	}

	/**
	 * This returns the live backing list, so any change made through it skips the capacity and
	 * duplicate rules in put.
	 */
	public final LinkedList getItems() {
		return this.items;
	}

	/**
	 * Adds the item at the front of the list, replacing any item with the same
	 * key and dropping the oldest items to stay below the capacity
	 * 
	 * @param item
	 *            the item to be added
	 */
	public final void put(Keyed item) {
		// The old entry is removed first so that a key never appears twice and the new item takes
		// the front.
		this.remove(item.getKey());

		// Trimming stops at capacity - 1 before the add. For example, a capacity of 10 leaves at
		// most 9 items. With a capacity of 1, the list is emptied and then holds only the new
		// item.
		while (!this.items.isEmpty() && this.items.size() >= this.capacity - 1) {
			this.items.removeLast();
		}

		this.items.addFirst(item);
	}

	public final boolean remove(Object key) {
		Iterator iterator = this.items.iterator();

		do {
			if (!iterator.hasNext()) {
				return false;
			}
		} while (!((Keyed) iterator.next()).getKey().equals(key));

		iterator.remove();
		return true;
	}
}
