/*
 * Keeps no list of its own: count, items and rows are read on every call from the page the game
 * manager returns from getSpecialOffer. Each row is a RankItem showing rank, name, the honour
 * label and the honour value.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaravio.model.HonorEntry;
import com.quaravio.model.HonorRankingPage;
import com.quaravio.ui.RankItem;

/**
 * The honour ranking as kept by the game manager; notifyDataSetChanged shows its latest page.
 */
final class HonorListAdapter extends BaseAdapter {
	final HonorWallActivity activity;

	HonorListAdapter(HonorWallActivity activity) {
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		HonorRankingPage page = activity.gameManager.getSpecialOffer();
		// With no page loaded the count is 0, so the list never asks getItem or getView for a
		// position.
		return page == null ? 0 : page.getEntries().size();
	}

	@Override
	public final Object getItem(int position) {
		return activity.gameManager.getSpecialOffer().getEntries().get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		HonorEntry entry = (HonorEntry) getItem(position);
		RankItem item = (RankItem) convertView;
		// A recycled row can be cast to RankItem because getView only ever returns RankItem views.
		if (item == null)
			item = new RankItem(activity);
		item.bindWithTag(entry.getRank(), entry.getName(), activity.getString(R.string.txt_group_honor),
				entry.getHonor());
		return item;
	}
}
