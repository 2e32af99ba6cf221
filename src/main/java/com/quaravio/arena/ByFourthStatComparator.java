/*
 * Sorts RankedProfile entries by getRemaining, largest first, giving the same order as
 * ApCountComparator, for SortByFourthStatClickListener.
 */
package com.quaravio.arena;

import com.quaravio.model.RankedProfile;

import java.util.Comparator;

class ByFourthStatComparator implements Comparator {

	final SortByFourthStatClickListener listener;

	ByFourthStatComparator(final SortByFourthStatClickListener _listener) {
		listener = _listener;
	}

	@Override
	public int compare(final Object b1, final Object b2) {
		return ((RankedProfile) b2).getRemaining()
				- ((RankedProfile) b1).getRemaining();
	}
}
