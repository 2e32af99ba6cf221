/*
 * Compares ItemRecord objects with explicit equality and greater-than checks on getTimestamp, so
 * compare only ever returns -1, 0 or 1.
 */
package com.quaravio.arena;

import com.quaravio.model.ItemRecord;

import java.util.Comparator;

/**
 * Orders item records by timestamp, newest first.
 */
final class DescendingTimestampComparator implements Comparator {
	final ViewGroupActivity activity;
	
	DescendingTimestampComparator(final ViewGroupActivity activity) {
		this.activity = activity;
	}
	
	public final int compare(final Object o1, final Object o2) {
		final ItemRecord r1 = (ItemRecord) o1;
		final ItemRecord r2 = (ItemRecord) o2;
		if (r2.getTimestamp() == r1.getTimestamp()) {
			return 0;
		}
		// Comparing timestamp 100 with timestamp 200 returns 1, so the record with 200 is placed
		// ahead of the record with 100.
		return r2.getTimestamp() > r1.getTimestamp() ? 1 : -1;
	}
}
