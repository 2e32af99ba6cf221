/*
 * Team ranking adapter. Each RankEntry becomes a RankItem with its rank, its name, the shared
 * category label and its money amount; setItems replaces the list and the label, then triggers a
 * redraw.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaravio.model.RankEntry;
import com.quaravio.ui.RankItem;

import java.util.ArrayList;

final class TeamRankAdapter extends BaseAdapter {
	
	final RankActivity activity;
	
	protected ArrayList items;
	private String category;
	
	TeamRankAdapter(RankActivity activity) {
		this.activity = activity;
	}

	public final void setItems(ArrayList items, String category) {
		this.items = items;
		this.category = category;
		notifyDataSetChanged();
	}
	
	public final int getCount() {
		// A null list before setItems counts as empty, so the list can be shown before any data
		// arrives.
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		RankEntry rkd = (RankEntry) getItem(position);
		// Only RankItems are returned here, so a recycled view casts cleanly; otherwise a new one
		// is created.
		RankItem ri = (RankItem) convertView;
		if (ri == null)
			ri = new RankItem(activity);
		ri.bindWithTag(rkd.getRank(), rkd.getName(), category, rkd.getMoney());
		return ri;
	}
}
