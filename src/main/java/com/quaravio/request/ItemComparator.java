/*
 * Orders BattleUnit objects by required level, ranking type 4 units as if they were 100 levels
 * higher.
 */
package com.quaravio.request;

import java.util.Comparator;

import com.quaravio.model.BattleUnit;

// Compares units by strength; units of type 4 get a bonus of 100
final class ItemComparator implements Comparator {
	final BaseSyncManager owner;

	ItemComparator(final BaseSyncManager i) {
		this.owner = i;
	}

	public final int compare(final Object o1, final Object o2) {
		final BattleUnit index1 = (BattleUnit) o1;
		final BattleUnit index2 = (BattleUnit) o2;
		final int index1Power = index1
				.getType() == 4 ? 100 : 0;
		final int index2Power = index2
				.getType() == 4 ? 100 : 0;

		// For example, a type-4 unit at level 5 scores 105 and a level-20 unit of another type
		// scores 20, so the result 85 sorts the type-4 unit after it.
		return index1Power + index1.getRequiredLevel() - index2Power
				- index2.getRequiredLevel();
	}
}
