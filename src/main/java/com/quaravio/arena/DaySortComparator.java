/*
 * Sorts ChristmasReward objects by ascending calendar day.
 */
package com.quaravio.arena;

import com.quaravio.model.ChristmasReward;

import java.util.Comparator;

/**
 * Orders Christmas rewards by calendar day, earliest first.
 */
final class DaySortComparator implements Comparator {
	final ChristmasActivity activity;

	DaySortComparator(ChristmasActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int compare(Object object1, Object object2) {
		// The result is the difference of the days: day 3 against day 5 gives -2, so day 3 sorts
		// first. Any element that is not a ChristmasReward makes the cast throw.
		return ((ChristmasReward) object1).getDay() - ((ChristmasReward) object2).getDay();
	}
}
