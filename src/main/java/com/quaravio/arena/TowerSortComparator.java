/*
 * Orders quests by required level, lowest first, by subtracting the levels: levels 3 and 7 give
 * -4, so the level 3 quest comes first.
 */
package com.quaravio.arena;

import com.quaravio.model.Quest;

import java.util.Comparator;

final class TowerSortComparator implements Comparator {
	final TaskAdapter adapter;

	TowerSortComparator(final TaskAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public int compare(final Object object1, final Object object2) {
		final Quest quest1 = (Quest) object1;
		final Quest quest2 = (Quest) object2;
		return quest1.getRequiredLevel() - quest2.getRequiredLevel();
	}
}
