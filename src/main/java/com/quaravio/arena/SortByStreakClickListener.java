/*
 * Sorts the list given at construction in place by streak, longest first, and then passes it to
 * honorAdapter. stoneView is disabled as the active sort button while the other three views are
 * enabled again.
 */
package com.quaravio.arena;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

final class SortByStreakClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final ArrayList list;
	
	SortByStreakClickListener(final ViewGroupActivity activity, final ArrayList list) {
		this.activity = activity;
		this.list = list;
	}
	
	public final void onClick(View v) {
		activity.stoneView.setEnabled(false);
		activity.ironView.setEnabled(true);
		activity.woodView.setEnabled(true);
		activity.goldView.setEnabled(true);
		
		final SortByStreakComparator comparator = new SortByStreakComparator(this);
		Collections.sort(list, comparator);
		activity.honorAdapter.setContributions(list);
	}
}
