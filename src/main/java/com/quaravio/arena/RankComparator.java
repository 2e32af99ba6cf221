/*
 * Orders RankedProfile entries by getRemaining, highest first: for the pair (5, 8), compare
 * returns 8 - 5 = 3, which places the 8 before the 5.
 */
package com.quaravio.arena;

import com.quaravio.model.RankedProfile;

import java.util.Comparator;

/**
 * Comparator to sort the ranks
 *
 */
final class RankComparator implements Comparator
{
	final ViewGroupActivity activity;

	RankComparator(ViewGroupActivity viewgroupactivity) {
		this.activity = viewgroupactivity;
	}

	@Override
	public final int compare(Object obj, Object obj1) {
		return ((RankedProfile) obj1).getRemaining() - ((RankedProfile) obj).getRemaining();
	}
}
