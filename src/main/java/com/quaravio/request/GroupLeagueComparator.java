/*
 * Orders Challenger entries by ascending number for GroupLeagueListRequest's sort; the stored
 * request plays no part in the comparison.
 */
package com.quaravio.request;

import java.util.Comparator;

import com.quaravio.model.Challenger;

final class GroupLeagueComparator implements Comparator {
	
	GroupLeagueComparator(GroupLeagueListRequest group) {
		request = group;
	}

	@Override
	public final int compare(Object p1, Object p2) {
		Challenger left = (Challenger)p1;
		Challenger right = (Challenger)p2;
		return left.getNumber() - right.getNumber();
	}

	final GroupLeagueListRequest request;
}
