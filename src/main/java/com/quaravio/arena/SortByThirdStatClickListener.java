/*
 * Sorts the shared contribution list in place by streak, highest first, and gives it to the honor
 * adapter. The stone button is disabled to mark the active order and the other three are enabled.
 * The caller's list keeps this order afterwards.
 */
package com.quaravio.arena;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

class SortByThirdStatClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final ArrayList al;

	SortByThirdStatClickListener(final ViewGroupActivity _activity,
			final ArrayList _al) {
		activity = _activity;
		al = _al;
	}

	@Override
	public void onClick(final View v) {
		activity.stoneView.setEnabled(false);
		activity.ironView.setEnabled(true);
		activity.woodView.setEnabled(true);
		activity.goldView.setEnabled(true);
		final Comparator c = new ByThirdStatComparator(this);
		Collections.sort(al, c);
		activity.honorAdapter.setContributions(al);
	}
}
