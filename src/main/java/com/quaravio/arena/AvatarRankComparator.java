/*
 * Orders MonsterBase entries by getRequiredLevel, with the highest level first.
 */
package com.quaravio.arena;

import com.quaravio.model.MonsterBase;

import java.util.Comparator;

final class AvatarRankComparator implements Comparator {
	final AvatarGalleryAdapter adapter;
	
	AvatarRankComparator(final AvatarGalleryAdapter adapter) {
		this.adapter = adapter;
	}
	
	public final int compare(final Object o1, final Object o2) {
		final MonsterBase a1 = (MonsterBase) o1;
		final MonsterBase a2 = (MonsterBase) o2;
		// Levels 10 for o1 and 25 for o2 return 25 − 10 = 15, so the level-25 entry sorts first.
		return a2.getRequiredLevel() - a1.getRequiredLevel();
	}
}
