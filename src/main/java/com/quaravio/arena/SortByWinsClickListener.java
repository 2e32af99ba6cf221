/*
 * Sorts the list given at construction in place by wins, most first, and then passes it to
 * honorAdapter. woodView is disabled as the active sort button while the other three views are
 * enabled again.
 */
package com.quaravio.arena;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

final class SortByWinsClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final ArrayList list;
	
	SortByWinsClickListener(final ViewGroupActivity activity, final ArrayList list) {
		this.activity = activity;
		this.list = list;
	}
	
	public final void onClick(View v) {
		activity.woodView.setEnabled(false);
		activity.ironView.setEnabled(true);
		activity.goldView.setEnabled(true);
		activity.stoneView.setEnabled(true);
		
		final SortByWinsComparator comparator = new SortByWinsComparator(this);
		Collections.sort(list, comparator);
		activity.honorAdapter.setContributions(list);
	}
}
