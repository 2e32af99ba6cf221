/*
 * Orders ItemCode objects by ascending count, so a lower count sorts first and a negative result
 * puts the first item earlier.
 */
package com.quaravio.model;

import java.util.Comparator;

final class RecordComparator implements Comparator<ItemCode> {
	final PlayerData playerData;

	RecordComparator(PlayerData playerData) {
		this.playerData = playerData;
	}

	@Override
	public final int compare(ItemCode first, ItemCode second) {
		return first.getCount() - second.getCount();
	}
}
