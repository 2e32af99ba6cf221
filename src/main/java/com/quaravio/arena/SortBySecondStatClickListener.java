/*
 * Sorts the shared contribution list in place by wins, highest first, and gives it to the honor
 * adapter. The wood button is disabled to mark the active order and the other three are enabled.
 * The caller's list keeps this order afterwards.
 */
package com.quaravio.arena;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

class SortBySecondStatClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final ArrayList al;

	SortBySecondStatClickListener(final ViewGroupActivity _activity,
			final ArrayList _al) {
		activity = _activity;
		al = _al;
	}

	@Override
	public void onClick(final View v) {
		activity.woodView.setEnabled(false);
		activity.ironView.setEnabled(true);
		activity.goldView.setEnabled(true);
		activity.stoneView.setEnabled(true);
		final Comparator c = new BySecondStatComparator(this);
		Collections.sort(al, c);
		activity.honorAdapter.setContributions(al);
	}
}
