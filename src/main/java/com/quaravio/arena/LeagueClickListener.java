/*
 * Handles a tap on one league cell by passing the league key and the cell's grid position to the
 * adapter's ItemCallback via onItemChosen, so setLeagueListener must have been called first.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.View.OnClickListener;

final class LeagueClickListener implements OnClickListener {
	
	final LeagueGridAdapter parent;
	private final String leagueId;
	private final int index;

	LeagueClickListener(final LeagueGridAdapter adapter, final String leagueId, final int index) {
		super();
		this.parent = adapter;
		this.leagueId = leagueId;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		this.parent.listener.onItemChosen(this.leagueId, this.index);
	}

}
