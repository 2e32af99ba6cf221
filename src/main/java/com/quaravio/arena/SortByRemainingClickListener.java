/*
 * Sorts the list given at construction in place by remaining value, highest first, and then passes
 * it to honorAdapter. goldView is disabled as the active sort button while stoneView, ironView and
 * woodView are enabled again.
 */
package com.quaravio.arena;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

final class SortByRemainingClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final ArrayList list;
	
	SortByRemainingClickListener(final ViewGroupActivity activity, final ArrayList list) {
		this.activity = activity;
		this.list = list;
	}
	
	public final void onClick(View v) {
		activity.goldView.setEnabled(false);
		activity.stoneView.setEnabled(true);
		activity.ironView.setEnabled(true);
		activity.woodView.setEnabled(true);
		
		final SortByRemainingComparator comparator = new SortByRemainingComparator(this);
		Collections.sort(list, comparator);
		activity.honorAdapter.setContributions(list);
	}
}
