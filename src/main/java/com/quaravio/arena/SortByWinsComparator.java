/*
 * Orders RankedProfile entries by getWins, with the most wins first.
 */
package com.quaravio.arena;

import com.quaravio.model.RankedProfile;

import java.util.Comparator;

final class SortByWinsComparator implements Comparator {
	final SortByWinsClickListener parent;
	
	SortByWinsComparator(final SortByWinsClickListener parent) {
		this.parent = parent;
	}
	
	public final int compare(final Object o1, final Object o2) {
		final RankedProfile m1 = (RankedProfile) o1;
		final RankedProfile m2 = (RankedProfile) o2;
		// Wins 12 for m1 and 20 for m2 return 20 − 12 = 8, so the profile with 20 wins sorts
		// first.
		return m2.getWins() - m1.getWins();
	}
}
