/*
 * Click handler for a league row that reports the row's league key and position to the adapter's
 * item callback.
 */
package com.quaravio.arena;

import android.view.View;

final class LeagueItemClickListener implements View.OnClickListener {
    final LeagueListAdapter adapter;
    private final String key;
    private final int position;

    LeagueItemClickListener(LeagueListAdapter listAdapter, String leagueKey, int itemPosition) {
        super();
        this.adapter = listAdapter;
        this.key = leagueKey;
        this.position = itemPosition;
    }

    public final void onClick(View view) {
        // The listener is read at click time, not when the row was built, so the latest value
        // given to setListener is the one called.
        this.adapter.listener.onItemChosen(this.key, this.position);
    }
}
