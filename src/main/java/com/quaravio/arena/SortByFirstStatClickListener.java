/*
 * Sorts the shared contribution list in place by rank index, highest first, and gives it to the
 * honor adapter. The iron button is disabled to mark the active order and the other three are
 * enabled. The caller's list keeps this order afterwards.
 */
package com.quaravio.arena;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

class SortByFirstStatClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final ArrayList al;

	SortByFirstStatClickListener(final ViewGroupActivity _activity,
			final ArrayList _al) {
		activity = _activity;
		al = _al;
	}

	@Override
	public void onClick(final View v) {
		activity.ironView.setEnabled(false);
		activity.woodView.setEnabled(true);
		activity.goldView.setEnabled(true);
		activity.stoneView.setEnabled(true);
		final Comparator c = new ByFirstStatComparator(this);
		Collections.sort(al, c);
		activity.honorAdapter.setContributions(al);
	}
}
