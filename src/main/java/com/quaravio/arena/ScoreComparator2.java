/*
 * Orders BattleRecord objects by timestamp, newest first, so a later timestamp compares as
 * smaller.
 */
package com.quaravio.arena;

import com.quaravio.model.BattleRecord;

import java.util.Comparator;

final class ScoreComparator2 implements Comparator {

	ScoreComparator2(ViewGroupActivity a) {
		activity = a;
	}
	
	final ViewGroupActivity activity;
	
	public final int compare(Object arg0, Object arg1) {

		// Example: comparing 200 with 100 returns -1, so 200 sorts first.
		if (((BattleRecord)arg1).getTimestamp() > ((BattleRecord)arg0).getTimestamp()) {
			return 1;
		} else if (((BattleRecord)arg1).getTimestamp() < ((BattleRecord)arg0).getTimestamp()) {
			return -1;
		} else {
			return 0;
		}
	}

}
