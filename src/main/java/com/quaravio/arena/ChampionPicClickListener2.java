/*
 * Click handler for a champion picture that asks the adapter's activity to show the avatar
 * identified by the champion's key2.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.RankedPlayer2;

final class ChampionPicClickListener2 implements View.OnClickListener {
    final ChampionListAdapter adapter;
    private final RankedPlayer2 champion;

    ChampionPicClickListener2(ChampionListAdapter listAdapter, RankedPlayer2 rankedPlayer) {
        super();
        this.adapter = listAdapter;
        this.champion = rankedPlayer;
    }

    public final void onClick(View view) {
        this.adapter.activity.viewAvatar(this.champion.getKey2());
    }
}
