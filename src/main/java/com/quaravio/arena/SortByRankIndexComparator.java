/*
 * Orders RankedProfile entries by getRankIndex, with the highest index first.
 */
package com.quaravio.arena;

import com.quaravio.model.RankedProfile;

import java.util.Comparator;

final class SortByRankIndexComparator implements Comparator {
	final SortByRankIndexClickListener parent;
	
	SortByRankIndexComparator(final SortByRankIndexClickListener parent) {
		this.parent = parent;
	}
	
	public final int compare(final Object o1, final Object o2) {
		final RankedProfile m1 = (RankedProfile) o1;
		final RankedProfile m2 = (RankedProfile) o2;
		// Rank indexes 2 for m1 and 7 for m2 return 7 − 2 = 5, so the profile with index 7 sorts
		// first.
		return m2.getRankIndex() - m1.getRankIndex();
	}
}
