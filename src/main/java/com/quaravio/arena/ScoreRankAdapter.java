/*
 * Score ranking adapter. Each RankEntry3 row is a RankItem showing the rank label, name, platform,
 * level, the list title and the score. The last bindFull argument flags the row whose key2 matches
 * selectedKey.
 */
package com.quaravio.arena;

import com.quaravio.model.RankEntry3;
import com.quaravio.ui.RankItem;

import java.util.ArrayList;

final class ScoreRankAdapter extends RankBaseAdapter {
	
	final RankActivity activity4;
	
	private String title;
	
	public ScoreRankAdapter(RankActivity activity4, String ak) {
		super(activity4, ak);
		this.activity4 = activity4;
	}

	public final void setItems(ArrayList items, String title) {
		this.items = items;
		this.title = title;
		notifyDataSetChanged();
	}
	
	public final android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
		RankEntry3 rd = (RankEntry3)getItemAt(position);
		RankItem ri = (RankItem) convertView;
		// A new RankItem is built only when the list offers no recycled view.
		if (ri == null)
			ri = new RankItem(activity4);
		ri.bindFull(rd.getRankLabel(), rd.getName(), rd.getOs(), rd.getLevel(), title, rd.getScore(), rd.getKey2().equals(selectedKey));
		return ri;
	}
}
