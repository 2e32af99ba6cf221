/*
 * Holder for a league ranking row owned by LeagueRankAdapter: it finds the rank, name, level and
 * change text views once and attaches itself to the row as its tag.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.TextView;

final class RankItemHolder {
    final LeagueRankAdapter owner;
    TextView rankView;
    TextView nameView;
    TextView levelView;
    TextView changeView;

    RankItemHolder(LeagueRankAdapter adapter, View itemView) {
        super();
        this.owner = adapter;
        this.rankView = ((TextView) itemView.findViewById(R.id.league_rank_rank));
        this.nameView = ((TextView) itemView.findViewById(R.id.league_rank_name));
        this.levelView = ((TextView) itemView.findViewById(R.id.league_rank_level));
        this.changeView = ((TextView) itemView.findViewById(R.id.league_rank_change));
        itemView.setTag(this);
    }
}
