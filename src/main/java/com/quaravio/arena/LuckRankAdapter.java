/*
 * Adapter for the luck ranking list. Each RankEntry2 row shows its rank text, its name with a
 * platform icon, and either a gold amount or an item name with a count, followed by a time
 * message. Rows reuse a LuckRankHolder through the view tag, and the row whose key equals
 * selectedKey is disabled and drawn in red.
 */
package com.quaravio.arena;

import android.view.View;

import com.quaravio.model.RankEntry2;
import com.quaravio.model.Requirement;
import com.quaravio.util.TimeFormat;

import java.util.ArrayList;

final class LuckRankAdapter extends RankBaseAdapter {
	
	/**
	 * Reference time: each row shows its createdAt minus this value, formatted by TimeFormat.
	 */
	private long baseTime;
	
	final RankActivity activity3;
	
	public LuckRankAdapter(RankActivity activity3, String ak) {
		super(activity3, ak);
		this.activity3 = activity3;
	}
	
	/**
	 * Replaces the list and the base time together, so rows are never formatted against an old
	 * base.
	 */
	public final void setItems(ArrayList ds, long lf) {
		this.items = ds;
		baseTime = lf;
		notifyDataSetChanged();
	}

	public final android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
		RankEntry2 ld = (RankEntry2) getItemAt(position);
		
		String label;
		
		LuckRankHolder holder;
		
		if(convertView == null) {
			convertView = View.inflate(activity3, R.layout.luck_rank_item, null);
			holder = new LuckRankHolder(this, convertView);
		}
		else
			holder = (LuckRankHolder) convertView.getTag();
		
		holder.idView.setText(ld.getRankText());
		holder.nameView.setText(RankActivity.withPlatformIcon(activity3, ld.getName(), ld.getOs()));
		
		// A positive gold amount wins; otherwise the item name is used, with a multiplier suffix
		// only for counts above 1, for example count 3 gives the name, the multiply text, then 3.
		if (ld.getAmount() > 0) {
			label = new StringBuilder(String.valueOf(activity3.getString(R.string.txt_msg_gold))).append(activity3.getString(R.string.txt_msg_multy)).append(ld.getAmount()).toString();
		}
		else {
			Requirement rd = ld.getItem();
			label = rd.getName2();
			if (rd.getCount() > 1)
				label = new StringBuilder(String.valueOf(label)).append(activity3.getString(R.string.txt_msg_multy)).append(rd.getCount()).toString();
		}
		
		label = new StringBuilder(String.valueOf(label)).append(TimeFormat.formatTimeMessage(ld.getCreatedAt() - baseTime, activity3)).toString();
		
		holder.itemView.setText(label);
		holder.applyEnabled(isEnabled(position));
		
		return convertView;
	}
}
