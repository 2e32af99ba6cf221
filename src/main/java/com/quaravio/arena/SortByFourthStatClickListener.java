/*
 * Sorts the shared contribution list in place by remaining value, highest first, and gives it to
 * the honor adapter. The gold button is disabled to mark the active order and the other three are
 * enabled. The caller's list keeps this order afterwards.
 */
package com.quaravio.arena;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

class SortByFourthStatClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final ArrayList al;

	SortByFourthStatClickListener(final ViewGroupActivity _activity,
			final ArrayList _al) {
		activity = _activity;
		al = _al;
	}

	@Override
	public void onClick(final View v) {
		activity.goldView.setEnabled(false);
		activity.stoneView.setEnabled(true);
		activity.ironView.setEnabled(true);
		activity.woodView.setEnabled(true);
		final Comparator c = new ByFourthStatComparator(this);
		Collections.sort(al, c);
		activity.honorAdapter.setContributions(al);
	}
}
