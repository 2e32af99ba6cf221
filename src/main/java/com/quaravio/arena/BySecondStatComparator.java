/*
 * Sorts RankedProfile entries by getWins, most wins first: comparing 3 wins against 7 returns 7 -
 * 3 = 4, so the 7 leads.
 */
package com.quaravio.arena;

import com.quaravio.model.RankedProfile;

import java.util.Comparator;

class BySecondStatComparator implements Comparator {

	final SortBySecondStatClickListener listener;

	BySecondStatComparator(final SortBySecondStatClickListener _listener) {
		listener = _listener;
	}

	@Override
	public int compare(final Object b1, final Object b2) {
		return ((RankedProfile) b2).getWins() - ((RankedProfile) b1).getWins();
	}
}
