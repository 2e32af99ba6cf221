/*
 * Carries a reward's items, status, time and label. The no-argument constructor leaves status at
 * 0, so isActive is false until setStatus is called. The list constructor starts active, with no
 * label and time 0.
 */
package com.quaravio.model;

import java.util.ArrayList;

public final class Reward {

	private int status;
	private ArrayList items;
	private long time;
	private String label;

	public Reward() {

	}

	public Reward(ArrayList reward) {
		status = 1;
		items = reward;
		label = null;
		time = 0L;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setTime(long t) {
		time = t;
	}

	public final void setLabel(String l) {
		label = l;
	}

	public final void setItems(ArrayList items) {
		this.items = items;
	}

	public final boolean isActive() {
		return status > 0;
	}

	public final ArrayList getItems() {
		// Creates the list on first call, so callers never get null.
		if (items == null) {
			items = new ArrayList();
		}
		return items;
	}

	public final String getLabel() {
		return label;
	}

	public final long getTime() {
		return time;
	}
}
