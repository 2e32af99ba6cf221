/*
 * Sorts RankedProfile entries by getStreak in descending order, so the longest streak comes first
 * when SortByThirdStatClickListener sorts its list.
 */
package com.quaravio.arena;

import com.quaravio.model.RankedProfile;

import java.util.Comparator;

class ByThirdStatComparator implements Comparator {

	final SortByThirdStatClickListener listener;

	ByThirdStatComparator(final SortByThirdStatClickListener _listener) {
		listener = _listener;
	}

	@Override
	public int compare(final Object b1, final Object b2) {
		return ((RankedProfile) b2).getStreak()
				- ((RankedProfile) b1).getStreak();
	}
}
