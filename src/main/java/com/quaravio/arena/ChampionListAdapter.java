/*
 * Adapter that feeds ranked champion rows to a list: each row shows the champion's skin image,
 * name, level and contest rank, and tapping the picture opens that champion's avatar through the
 * owning activity. Rows reuse their views through a holder kept as the view tag, and setItems
 * swaps in a whole new list and tells the list to redraw.
 */
package com.quaravio.arena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.RankedPlayer2;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

final class ChampionListAdapter extends BaseAdapter {
    private Context context;
    final KingdomActivity activity;
    /**
     * Raw list expected to hold only RankedPlayer2 entries, since getChampion casts each one and
     * throws ClassCastException otherwise; it starts empty, so the count is zero until setItems.
     */
    private ArrayList items;

    public ChampionListAdapter(KingdomActivity kingdomActivity, Context ctx) {
        super();
        this.items = new ArrayList();
        this.activity = kingdomActivity;
        this.context = ctx;
    }

    private RankedPlayer2 getChampion(int position) {
        return (RankedPlayer2) this.items.get(position);
    }

    public final void setItems(ArrayList newItems) {
        // The caller's list itself is kept, so later changes to it appear on the next redraw;
        // notifyDataSetChanged makes the list ask again for the count and rows.
        this.items = newItems;
        this.notifyDataSetChanged();
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.getChampion(position);
    }

    public final long getItemId(int position) {
        return ((long)position);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        View tView1;
        ChampionViewHolder2 tHolder;
        // With no items the method returns the convertView it was given, without binding anything.
        if(this.getCount() != 0) {
            // A fresh row is inflated and its four child views are looked up once; the holder is
            // stored in the tag so recycled rows skip findViewById.
            if(convertView == null) {
                tView1 = View.inflate(this.context, R.layout.champion_item, null);
                tHolder = new ChampionViewHolder2(this);
                tHolder.picView = ((ImageView)tView1.findViewById(R.id.champion_pic));
                tHolder.nameView = ((TextView)tView1.findViewById(R.id.name));
                tHolder.levelView = ((TextView)tView1.findViewById(R.id.lv));
                tHolder.contestView = ((TextView)tView1.findViewById(R.id.contestId));
                tView1.setTag(tHolder);
            }
            else {
                tView1 = convertView;
                tHolder = ((ChampionViewHolder2)convertView.getTag());
            }

            RankedPlayer2 tChampion = this.getChampion(position);
            // The skin is looked up by the champion's skin value through the shared
            // GameDataManager, and its image path goes through BitmapCache to get the bitmap.
            tHolder.picView.setImageBitmap(BitmapCache.loadImage(GameDataManager.getInstance().getSkin(tChampion.getSkin(), true).getImagePath()));
            tHolder.nameView.setText(tChampion.getName());
            // The level prefix is followed directly by the level with no space, while the contest
            // line adds one space; a rank of 7 gives the contest prefix, a space, then 7.
            tHolder.levelView.setText(new StringBuilder(this.context.getString(R.string.txt_msg_level)).append(tChampion.getLevel()).toString());
            tHolder.contestView.setText(new StringBuilder(this.context.getString(R.string.txt_msg_contest_no)).append(" ").append(tChampion.getRank()).toString());
            // A new listener is attached on every bind, so a recycled picture always opens the
            // champion now shown in that row.
            tHolder.picView.setOnClickListener(new ChampionPicClickListener2(this, tChampion));
            return tView1;
        }

        return convertView;
    }
}
