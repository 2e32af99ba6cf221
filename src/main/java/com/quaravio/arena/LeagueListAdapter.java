/*
 * Adapter that builds one league row per Opponent: each row gets a background chosen by its
 * position, a skin image looked up from the opponent, the opponent's display name, and a click
 * handler that reports the league key and position to the ItemCallback given to setListener. Every
 * getView call inflates a fresh row.
 */
package com.quaravio.arena;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.model.ItemCallback;
import com.quaravio.model.Opponent;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

public final class LeagueListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList items;
    /**
     * Package-visible so LeagueItemClickListener can call it; it stays null until setListener is
     * called.
     */
    ItemCallback listener;
    private int[] backgrounds;

    public LeagueListAdapter(Context ctx, ArrayList leagues) {
        super();
        this.inflater = null;
        // One background per position, six in all, so the list can hold at most six leagues:
        // position 6 or higher makes getView throw ArrayIndexOutOfBoundsException.
        this.backgrounds = new int[]{R.drawable.league_a_back, R.drawable.league_b_back, R.drawable.league_c_back, R.drawable.league_d_back, R.drawable.league_e_back, R.drawable.league_f_back};
        this.context = ctx;
        this.items = leagues;
        this.inflater = LayoutInflater.from(this.context);
    }

    public final void setListener(ItemCallback callback) {
        this.listener = callback;
    }

    public final int getCount() {
        return this.items.size();
    }

    public final Object getItem(int position) {
        return this.items.get(position);
    }

    public final long getItemId(int position) {
        return ((long)position);
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        Opponent tOppenent = ((Opponent)this.getItem(position));
        String tKey = tOppenent.getKey();
        // convertView is not reused; a new row is inflated each time, so no holder or tag is
        // needed.
        View tView = this.inflater.inflate(R.layout.league_item, null);
        ((RelativeLayout) tView.findViewById(R.id.league_top_bg)).setBackgroundResource(this.backgrounds[position]);

        // The skin is fetched by the opponent's level value, and its image path becomes a bitmap
        // through BitmapCache before it is wrapped as the icon background.
        Bitmap tBitmap =
                BitmapCache.loadImage(GameDataManager.getInstance().getSkin(tOppenent.getLevel(), true).getImagePath());

        ((ImageView) tView.findViewById(R.id.league_top_icon)).setBackgroundDrawable(new BitmapDrawable(tBitmap));

        ((TextView) tView.findViewById(R.id.league_top_name)).setText(tOppenent.getDisplayName());
        // The key and position are captured now, so the click reports the league this row was
        // built for.
        tView.setOnClickListener(new LeagueItemClickListener(this, tKey, position));
        return tView;
    }
}
