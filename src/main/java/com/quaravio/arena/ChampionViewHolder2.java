/*
 * Holder kept as a champion row's view tag so the adapter can rebind the picture and three text
 * views without looking them up again.
 */
package com.quaravio.arena;

import android.widget.ImageView;
import android.widget.TextView;

final class ChampionViewHolder2 {
    TextView contestView;
    TextView levelView;
    TextView nameView;
    ImageView picView;
    final ChampionListAdapter adapter;

    ChampionViewHolder2(ChampionListAdapter listAdapter) {
        super();
        this.adapter = listAdapter;
    }
}
