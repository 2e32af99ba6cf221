package com.quaravio.arena;

import android.view.View;
import android.widget.TextView;

/**
 * Holds one guild league rank row (layout league_rank_item) for LeagueRankAdapter; the constructor
 * tags the row with itself so the adapter can get the holder back on reuse.
 */
final class RankViewHolder {
	final LeagueRankAdapter adapter;
	TextView rankText;
	TextView nameText;
	/** The level column, which guild rows do not use. */
	View badgeView;
	TextView changeText;

	RankViewHolder(LeagueRankAdapter rankAdapter, View itemView) {
		this.adapter = rankAdapter;
		this.rankText = (TextView) itemView.findViewById(R.id.league_rank_rank);
		this.nameText = (TextView) itemView.findViewById(R.id.league_rank_name);
		this.badgeView = itemView.findViewById(R.id.league_rank_level);
		this.changeText = (TextView) itemView.findViewById(R.id.league_rank_change);
		// Any view missing from the layout leaves its field null, since findViewById returns null
		// for an unknown id.
		itemView.setTag(this);
	}
}
