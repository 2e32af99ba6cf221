/*
 * Sorts RankedProfile entries by getRankIndex, highest first; for example, indexes 2 and 9 give 9
 * - 2 = 7, which places the 9 ahead.
 */
package com.quaravio.arena;

import com.quaravio.model.RankedProfile;

import java.util.Comparator;

class ByFirstStatComparator implements Comparator {

	final SortByFirstStatClickListener listener;

	ByFirstStatComparator(final SortByFirstStatClickListener _listener) {
		listener = _listener;
	}

	@Override
	public int compare(final Object b1, final Object b2) {
		return ((RankedProfile) b2).getRankIndex()
				- ((RankedProfile) b1).getRankIndex();
	}
}
