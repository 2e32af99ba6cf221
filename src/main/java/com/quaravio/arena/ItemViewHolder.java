package com.quaravio.arena;

import android.widget.TextView;

import com.quaravio.ui.CDView;

/**
 * Views for item display.
 */
final class ItemViewHolder {
	
	/**
	 * Adapter the holder belongs to.
	 */
	final BackpackAdapter adapter;
	
	/**
	 * View to contain the image of the object.
	 */
	CDView icon;
	
	/**
	 * View to show counter of the object.
	 */
	TextView count;

	/**
	 * View to show the position of the object.
	 */
	TextView order;

	/**
	 * Initializes a view holder to show item in the adapter.
	 * 
	 * @param adapter adapter to show the holder in
	 */
	ItemViewHolder(BackpackAdapter adapter) {
		this.adapter = adapter;
	}
}
