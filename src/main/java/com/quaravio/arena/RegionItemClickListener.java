/*
 * Marks the tapped row as selected in the HelperListAdapter, using the position reported by the
 * list directly as the selection index.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

final class RegionItemClickListener implements AdapterView.OnItemClickListener {
	
	final RegionActivity activity;
	
	private final HelperListAdapter selector;
	
	RegionItemClickListener(RegionActivity activity, HelperListAdapter adp) {
		this.activity = activity;
		this.selector = adp;
	}
	
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		selector.setSelected(position);
	}
}
