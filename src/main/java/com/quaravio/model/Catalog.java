package com.quaravio.model;

import java.util.ArrayList;

/**
 * A titled group of items at a given index. Callers share the items list passed in.
 */
public final class Catalog {
	private ArrayList items;
	private int index;
	private String title;

	public Catalog(int index, ArrayList items, String title) {
		this.index = index;
		this.items = items;
		this.title = title;
	}

	public Catalog() {

	}

	/**
	 * @return the items
	 */
	public final ArrayList getItems() {
		return items;
	}

	/**
	 * @param index
	 *            the index to set
	 */
	public final void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}
}
