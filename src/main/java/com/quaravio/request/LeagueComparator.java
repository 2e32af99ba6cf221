/*
 * Orders Opponent entries by ascending name id for SubLeagueListRequest's sort; the stored request
 * is not used in the comparison.
 */
package com.quaravio.request;

import java.util.Comparator;

import com.quaravio.model.Opponent;

final class LeagueComparator implements Comparator {
	
	LeagueComparator(SubLeagueListRequest group) {
		request = group;
	}

	@Override
	public final int compare(Object p1, Object p2) {
		Opponent left = (Opponent)p1;
		Opponent right = (Opponent)p2;
		return left.getNameId() - right.getNameId();
	}

	final SubLeagueListRequest request;
}
