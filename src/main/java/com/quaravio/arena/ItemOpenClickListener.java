/*
 * Looks up the auction log at the clicked position in auctionLogAdapter and passes it to
 * openAuctionEntry.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

final class ItemOpenClickListener implements AdapterView.OnItemClickListener {

	ItemOpenClickListener(ViewGroupActivity a) {
		activity = a;
	}

	final ViewGroupActivity activity;
	
	public final void onItemClick(AdapterView arg0, View arg1, int arg2,
			long arg3) {
		activity.openAuctionEntry(activity.auctionLogAdapter.getLog(arg2));
	}
}
