/*
 * DonateDetailsClickListener uses this to sort award records. The chained comparisons return only
 * -1, 0 or 1, so the result never depends on the size of the timestamp gap.
 */
package com.quaravio.arena;

import com.quaravio.model.ItemRecord;

import java.util.Comparator;

/**
 * Orders records newest first by timestamp; equal timestamps return 0.
 */
class NewestFirstComparator implements Comparator {

	final DonateDetailsClickListener listener;

	NewestFirstComparator(final DonateDetailsClickListener _listener) {
		listener = _listener;
	}

	@Override
	public int compare(final Object b1, final Object b2) {
		return ((ItemRecord) b2).getTimestamp() > ((ItemRecord) b1)
				.getTimestamp() ? 1 : ((ItemRecord) b2).getTimestamp() < ((ItemRecord) b1)
				.getTimestamp() ? -1 : 0;
	}
}
