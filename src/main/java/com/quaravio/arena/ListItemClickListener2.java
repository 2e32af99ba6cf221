/*
 * Starts a fight from the match at the clicked position, passing its id, attacker name, defender
 * name and defender id, plus a fixed 3.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

import com.quaravio.model.MatchSummary;

import java.util.ArrayList;

final class ListItemClickListener2 implements AdapterView.OnItemClickListener {

	ListItemClickListener2(ViewGroupActivity a, ArrayList<MatchSummary> l) {
		activity = a;
		items = l;
	}
	
	final ViewGroupActivity activity;
	private final ArrayList<MatchSummary> items;
		
	public final void onItemClick(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		// The position indexes the list given at construction, so that list must follow the
		// adapter's order.
		activity.startFight(items.get(arg2).getId(), items.get(arg2).getAttackerName(), items.get(arg2).getDefenderName(), items.get(arg2).getDefenderId(), 3);
	}
}
