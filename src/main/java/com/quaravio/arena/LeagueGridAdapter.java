/*
 * Fills a grid with one cell per Challenger entry. Each cell shows a background picked by its
 * position, the entry's skin mouth image as its icon, and the entry's name. Every cell is inflated
 * anew and given a LeagueClickListener, which reports the entry's key and position back through
 * the ItemCallback set with setLeagueListener.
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

import com.quaravio.model.Challenger;
import com.quaravio.model.ItemCallback;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

/*
 * Adapter of a grid of leagues.
 * This class takes the responsibility of setting different backgrounds for different leagues.
 * It also takes the responsibility of setting icons and names for these leagues.
 */
final class LeagueGridAdapter extends BaseAdapter {

	final GuildLeagueActivity activity;
	private Context context;
	/**
	 * Must contain Challenger objects, since getView casts without checking.
	 */
	private ArrayList items;
	private LayoutInflater inflater = null;
	/**
	 * Backgrounds are chosen by position rather than by league key, so position 0 uses the first
	 * drawable and position 5 the sixth.
	 */
	private int[] backgrounds = {R.drawable.league_a_back, 
			R.drawable.league_b_back, R.drawable.league_c_back,
			R.drawable.league_d_back, R.drawable.league_e_back,
			R.drawable.league_f_back};
	/**
	 * Each LeagueClickListener reads this when its cell is tapped.
	 */
	ItemCallback listener;
	
	public LeagueGridAdapter(GuildLeagueActivity activity, Context c, ArrayList items) {
		super();
		this.activity = activity;
		context = c;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public final void setLeagueListener(ItemCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int arg0, View arg1, ViewGroup arg2) {
		Challenger item = (Challenger) getItem(arg0);
		// The key string is captured now, so the click listener reports this entry's key even if
		// the list is changed later.
		final String key = item.getKey();
		// A new cell is inflated each time, so the per-position background never shows up on
		// another position.
		View convertView = inflater.inflate(R.layout.league_item, null);
		RelativeLayout top = (RelativeLayout) convertView.findViewById(R.id.league_top_bg);
		top.setBackgroundResource(backgrounds[arg0]);
		Bitmap image = BitmapCache.loadImage(GameDataManager.getInstance().getSkin(item
				.getSkin(), true).getMouthImage());
		ImageView icon = (ImageView) convertView.findViewById(R.id.league_top_icon);
		icon.setBackgroundDrawable(new BitmapDrawable(image));
		TextView name = (TextView) convertView.findViewById(R.id.league_top_name);
		name.setText(item.getName());
		convertView.setOnClickListener(new LeagueClickListener(this, key, arg0));
		return convertView;
	}

}
