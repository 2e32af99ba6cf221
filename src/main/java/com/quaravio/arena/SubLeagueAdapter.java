/*
 * Lists Fighter entries as sub-league rows showing rank, name with platform icon, level, wins and
 * losses. Rows are recycled through SubLeagueViewHolder, which stores itself as the tag of each
 * new view.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaravio.model.Fighter;

import java.util.ArrayList;

final class SubLeagueAdapter extends BaseAdapter{
    final SubLeagueActivity activity;
    private ArrayList items;
    
    public SubLeagueAdapter(SubLeagueActivity subLeagueActivity, ArrayList list){
        activity = subLeagueActivity;
        items = list;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        Fighter fighter = (Fighter) getItem(position);
        
        SubLeagueViewHolder holder;
        
        if (view == null) {
            // The holder constructor sets itself as this view's tag, which the else branch reads
            // back on reuse.
            view = View.inflate(activity, R.layout.subleague_item, null);
            holder = new SubLeagueViewHolder(this, view);
        } else {
            holder = (SubLeagueViewHolder) view.getTag();
        }
        
        // Rank comes from the position, so the list must already be in ranking order; position 0
        // shows 1.
        holder.rank.setText((position + 1) + "");
        holder.name.setText(activity.withPlatformIcon(fighter.getName(), fighter.getOs()));
        holder.level.setText(fighter.getLevel() + "");
        holder.wins.setText(fighter.getWins() + "");
        holder.losses.setText(fighter.getLosses() + "");
        
        return view;
    }
}
