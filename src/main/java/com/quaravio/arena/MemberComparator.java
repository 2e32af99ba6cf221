/*
 * Orders group members in descending order, by rank first and then by level.
 */
package com.quaravio.arena;

import com.quaravio.model.RankedProfile;

import java.util.Comparator;

final class MemberComparator implements Comparator {

	final GroupMemberAdapter adapter;
	MemberComparator(GroupMemberAdapter gmadapter)
	{
		adapter = gmadapter;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		RankedProfile p1 = (RankedProfile) lhs, p2 = (RankedProfile) rhs;
		// Rank differences are weighted by 1000, so rank dominates whenever level differences stay
		// under 1000. For example, rank 3 at level 5 sorts before rank 2 at level 90.
		return (p2.getLevel() - p1.getLevel()) + 1000*(p2.getRank() - p1.getRank());
	}

}
