/*
 * Orders RankedProfile entries by getStreak, with the longest streak first.
 */
package com.quaravio.arena;

import com.quaravio.model.RankedProfile;

import java.util.Comparator;

final class SortByStreakComparator implements Comparator {
	final SortByStreakClickListener parent;
	
	SortByStreakComparator(final SortByStreakClickListener parent) {
		this.parent = parent;
	}
	
	public final int compare(final Object o1, final Object o2) {
		final RankedProfile m1 = (RankedProfile) o1;
		final RankedProfile m2 = (RankedProfile) o2;
		// Streaks 3 for m1 and 8 for m2 return 8 − 3 = 5, so the profile with streak 8 sorts
		// ahead.
		return m2.getStreak() - m1.getStreak();
	}
}
