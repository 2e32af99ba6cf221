/*
 * Shared base for rank adapters that hold PlayerCard items and the key of one selected entry.
 * Counting treats a null list as empty, and isEnabled disables the row whose key2 equals
 * selectedKey.
 */
package com.quaravio.arena;

import android.widget.BaseAdapter;

import com.quaravio.model.PlayerCard;

import java.util.ArrayList;

abstract class RankBaseAdapter extends BaseAdapter {
	
	final RankActivity activity;
	
	public RankBaseAdapter(RankActivity activity2, String ak) {
		this.activity = activity2;
		this.selectedKey = ak;
	}

	protected ArrayList items;
	
	protected String selectedKey;
	
	public final PlayerCard getItemAt(int position) {
		return (PlayerCard) items.get(position);
	}
	
	public int getCount() {
		return items == null ? 0 : items.size();
	}
	
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public boolean isEnabled(int position) {
		PlayerCard pcd = (PlayerCard) items.get(position);
		// getKey2 is called on each item, so every item needs a non-null key2.
		return !pcd.getKey2().equals(selectedKey);
	}
}
