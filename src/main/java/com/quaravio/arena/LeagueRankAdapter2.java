/*
 * Adapter for a league ranking list: each row shows a player's rank, a name label built with the
 * player's platform, the level, and the change in rank since the last ranking as an arrow and a
 * color. The current game's player gets a distinct background, and the row whose key2 equals the
 * key passed in is disabled. Rows reuse their views through LeagueRankViewHolder, which stores
 * itself in the row's tag.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaravio.model.RankedPlayer;

import java.util.ArrayList;

final class LeagueRankAdapter2 extends BaseAdapter {
    final LeagueActivity activity;
    /**
     * Compared with each player's key2 in isEnabled; it must not be null, since equals is called
     * on it.
     */
    private String currentKey;
    private ArrayList items;

    public LeagueRankAdapter2(LeagueActivity leagueActivity, ArrayList players, String key) {
        super();
        this.activity = leagueActivity;
        this.items = players;
        this.currentKey = key;
    }

    private RankedPlayer getItemAt(int position) {
        return (RankedPlayer) this.items.get(position);
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.getItemAt(position);
    }

    public final long getItemId(int position) {
        return ((long)position);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // With no items, the given convertView is returned unchanged.
        if(this.getCount() != 0) {
            RankedPlayer tPlayer = this.getItemAt(position);
            LeagueRankViewHolder tHolder;
            // The holder constructor stores itself as the view's tag, which is what lets the
            // getTag cast work on recycled rows.
            if(convertView == null) {
                convertView = View.inflate(this.activity, R.layout.league_rank_item, null);
                tHolder = new LeagueRankViewHolder(this, convertView);
            }
            else {
                tHolder = (LeagueRankViewHolder)convertView.getTag();
            }

            tHolder.rankView.setText(new StringBuilder(String.valueOf(tPlayer.getRank())).toString());
            tHolder.nameView.setText(LeagueActivity.createPlatformLabel(this.activity, tPlayer.getName(), tPlayer.getOs()));
            tHolder.levelView.setText(new StringBuilder(String.valueOf(tPlayer.getLevel())).toString());
            // Positive when the player rose: lastRank 5 and rank 2 give 3, shown as ↑3; lastRank 2
            // and rank 5 give -3, shown as ↓3.
            int tRankChange = tPlayer.getLastRank() - tPlayer.getRank();
            // A lastRank of 0 is checked first and shown as "=" in the color with Color.WHITE's
            // value, so a player with no earlier rank never gets an arrow.
            if(tPlayer.getLastRank() == 0) {
                tHolder.changeView.setTextColor(-1);
                tHolder.changeView.setText("=");
            }
            else if(tRankChange == 0) {
                tHolder.changeView.setTextColor(-1);
                tHolder.changeView.setText("=");
            }
            else if(tRankChange > 0) {
                // The value of Color.GREEN marks a rise.
                tHolder.changeView.setTextColor(-16711936);
                tHolder.changeView.setText(new StringBuilder("↑").append(Math.abs(tRankChange)).toString());
            }
            else {
                // The value of Color.RED marks a fall.
                tHolder.changeView.setTextColor(-65536);
                tHolder.changeView.setText(new StringBuilder("↓").append(Math.abs(tRankChange)).toString());
            }

            // The current game's player gets the value of Color.GRAY; every other row is set back
            // to league_rank_bg, which recycled rows need so they do not keep the gray.
            if(tPlayer.getKey2().equals(this.activity.gameManager.getCurrentGame().getTitle())) {
                convertView.setBackgroundColor(-7829368);
            }
            else {
                convertView.setBackgroundColor(this.activity.getResources().getColor(R.color.league_rank_bg));
            }
        }

        return convertView;
    }

    /**
     * Only the player whose key2 equals currentKey is disabled, so selection in the list skips
     * that row.
     */
    public final boolean isEnabled(int position) {
        return !this.currentKey.equals(this.getItemAt(position).getKey2());
    }
}
