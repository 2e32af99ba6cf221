/*
 * Holder for a league ranking row: it looks up the rank, name, level and change text views once
 * and stores itself as the row's tag so LeagueRankAdapter2 can reuse them.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.TextView;

final class LeagueRankViewHolder {
    final LeagueRankAdapter2 adapter;
    TextView changeView;
    TextView levelView;
    TextView nameView;
    TextView rankView;

    LeagueRankViewHolder(LeagueRankAdapter2 rankAdapter, View itemView) {
        super();
        this.adapter = rankAdapter;
        this.rankView = ((TextView) itemView.findViewById(R.id.league_rank_rank));
        this.nameView = ((TextView) itemView.findViewById(R.id.league_rank_name));
        this.levelView = ((TextView) itemView.findViewById(R.id.league_rank_level));
        this.changeView = ((TextView) itemView.findViewById(R.id.league_rank_change));
        // The adapter relies on this tag; without it, getTag on a recycled row would return null.
        itemView.setTag(this);
    }
}
