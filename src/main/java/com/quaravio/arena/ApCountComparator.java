/*
 * Orders RankedProfile entries by getRemaining in descending order, so the profile with the larger
 * remaining value sorts first.
 */
package com.quaravio.arena;

import com.quaravio.model.RankedProfile;

import java.util.Comparator;

class ApCountComparator implements Comparator {

	final ViewGroupActivity activity;

	ApCountComparator(final ViewGroupActivity _activity) {
		activity = _activity;
	}

	@Override
	public int compare(final Object b1, final Object b2) {
		return ((RankedProfile) b2).getRemaining()
				- ((RankedProfile) b1).getRemaining();
	}
}
