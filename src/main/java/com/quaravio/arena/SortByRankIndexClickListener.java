/*
 * Sorts the list given at construction in place by rank index, highest first, and then passes it
 * to honorAdapter. ironView is disabled as the active sort button while woodView, goldView and
 * stoneView are enabled again.
 */
package com.quaravio.arena;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

final class SortByRankIndexClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final ArrayList list;
	
	SortByRankIndexClickListener(final ViewGroupActivity activity, final ArrayList list) {
		this.activity = activity;
		this.list = list;
	}
	
	public final void onClick(View v) {
		activity.ironView.setEnabled(false);
		activity.woodView.setEnabled(true);
		activity.goldView.setEnabled(true);
		activity.stoneView.setEnabled(true);
		
		final SortByRankIndexComparator comparator = new SortByRankIndexComparator(this);
		Collections.sort(list, comparator);
		activity.honorAdapter.setContributions(list);
	}
}
