/*
 * Orders RankedProfile entries by getRemaining, with the highest value first.
 */
package com.quaravio.arena;

import com.quaravio.model.RankedProfile;

import java.util.Comparator;

final class SortByRemainingComparator implements Comparator {
	final SortByRemainingClickListener parent;
	
	SortByRemainingComparator(final SortByRemainingClickListener parent) {
		this.parent = parent;
	}
	
	public final int compare(final Object o1, final Object o2) {
		final RankedProfile m1 = (RankedProfile) o1;
		final RankedProfile m2 = (RankedProfile) o2;
		// Remaining values 4 for m1 and 10 for m2 return 10 − 4 = 6, so the profile with 10 sorts
		// ahead.
		return m2.getRemaining() - m1.getRemaining();
	}
}
