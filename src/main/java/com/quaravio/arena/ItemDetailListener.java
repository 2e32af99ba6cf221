/*
 * Maps a clicked list position to the prison adapter's entry at that position and passes that
 * entry's title to viewAvatar.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

final class ItemDetailListener implements AdapterView.OnItemClickListener {

	ItemDetailListener(ViewGroupActivity a) {
		activity = a;
	}
	
	final ViewGroupActivity activity;
	
	public final void onItemClick(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		activity.viewAvatar(activity.prisonAdapter.getEntry(arg2).getTitle());
	}

}
