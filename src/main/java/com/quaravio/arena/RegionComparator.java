/*
 * Orders RankedOpponent entries by attack, highest first.
 */
package com.quaravio.arena;

import com.quaravio.model.RankedOpponent;

import java.util.Comparator;

final class RegionComparator implements Comparator {
	
	final RegionActivity activity;
	
	RegionComparator(RegionActivity activity) {
		this.activity = activity;
	}
	
	public final int compare(Object o1, Object o2) {
		RankedOpponent d1 = (RankedOpponent) o1;
		RankedOpponent d2 = (RankedOpponent) o2;
		
		// Example: attacks 50 and 80 give 80 - 50 = 30, which is greater than 0, so 80 comes
		// first.
		return d2.getAttack() - d1.getAttack();
	}
}
