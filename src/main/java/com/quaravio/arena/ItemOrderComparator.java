/*
 * Orders Purchase objects by getDate, newest first, for AccountActivity, returning only -1, 0 or 1
 * from compare.
 */
package com.quaravio.arena;

import com.quaravio.model.Purchase;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {
	final AccountActivity activity;
	
	ItemOrderComparator(final AccountActivity activity) {
		this.activity = activity;
	}
	
	public final int compare(final Object o1, final Object o2) {
		final Purchase p1 = (Purchase) o1;
		final Purchase p2 = (Purchase) o2;
		if (p2.getDate() == p1.getDate()) {
			return 0;
		}
		// Dates 5 and 9 return 1 from compare(p5, p9), which places the purchase dated 9 ahead of
		// the one dated 5.
		return p2.getDate() > p1.getDate() ? 1 : -1;
	}
}
