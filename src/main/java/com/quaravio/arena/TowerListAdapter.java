/*
 * Adapts a TowerList's floors to rows that show an icon, a level and name line and a stage; each
 * row is bound to a fresh TowerClickListener.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.PlayerProfile;
import com.quaravio.model.TowerList;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

/**
 * The tower's floors; a tap opens the floor's detail dialog on the owning screen.
 */
final class TowerListAdapter extends BaseAdapter {
	final BaseTowerActivity activity;
	private ArrayList towers = new ArrayList();

	TowerListAdapter(BaseTowerActivity activity) {
		this.activity = activity;
	}

	final void setTowers(TowerList list) {
		// A null list clears the rows instead of failing; otherwise the list's own towers are
		// used.
		towers = list == null ? new ArrayList() : list.getTowers();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return towers.size();
	}

	@Override
	public final Object getItem(int position) {
		return towers.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row has every field rebound below, so none of its old content remains.
			convertView = View.inflate(activity, R.layout.tower_item, null);
		}
		// For example, attack 12 and name Rook give "Lv.12  Rook"; the level text comes from
		// getAttack.
		PlayerProfile tower = (PlayerProfile) towers.get(position);
		((ImageView) convertView.findViewById(R.id.icon)).setImageBitmap(BitmapCache.loadImage(tower.getSkin()
				.getImagePath()));
		((TextView) convertView.findViewById(R.id.name)).setText("Lv." + tower.getAttack() + "  " + tower.getName());
		((TextView) convertView.findViewById(R.id.stage)).setText(String.valueOf(tower.getTowerStage()));
		// A new listener on each bind keeps a recycled row's tap tied to the floor it now shows,
		// not to an earlier one.
		convertView.setOnClickListener(new TowerClickListener(activity, tower));
		return convertView;
	}
}
