/*
 * Looks up the five text views of a sub-league row once and stores itself as the row's tag, so
 * SubLeagueAdapter can fetch it from a recycled view with getTag. The view passed in must contain
 * these ids.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.TextView;

final class SubLeagueViewHolder {
    TextView rank;
    TextView name; 
    TextView level; 
    TextView wins; 
    TextView losses;
    final SubLeagueAdapter adapter;

    SubLeagueViewHolder(SubLeagueAdapter adapter, View view) {
        this.adapter = adapter;
        rank = (TextView)view.findViewById(R.id.subleague_league_rank);
        name = (TextView)view.findViewById(R.id.subleague_league_name);
        level = (TextView)view.findViewById(R.id.subleague_league_level);
        wins = (TextView)view.findViewById(R.id.subleague_league_win);
        losses = (TextView)view.findViewById(R.id.subleague_league_lose);
        view.setTag(this);
    }
}
