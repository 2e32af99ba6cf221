/*
 * Handles taps on the auction list of ViewGroupActivity. It records the tapped entry's index in
 * auctionIndex, shows a blocking loading message, and sends that entry's key through gameManager.
 * Own entries go through sendAuctionAlt and the rest through sendAuction.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

import com.quaravio.model.ShopItem;

final class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ViewGroupActivity activity;
	
	ListItemClickListener(final ViewGroupActivity activity) {
		this.activity = activity;
	}
	
	public final void onItemClick(final AdapterView parent, final View v, final int position, final long id) {
		// This is reset first, so a tap on the header or the separator leaves auctionIndex at -1
		// and sends nothing.
		activity.auctionIndex = -1;
		// Row 0 is a header; when own entries exist, a separator row follows them
		if (position > 0) {
			if (activity.auctionAdapter.getInternalCount() > 0) {
				if (position < activity.auctionAdapter.getInternalCount() + 1) {
					activity.auctionIndex = position - 1;
					
					activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
					activity.gameManager.sendAuctionAlt(((ShopItem) activity.ownAuctions.get(position - 1)).getKey());
				} else if (position > activity.auctionAdapter.getInternalCount() + 1) {
					activity.auctionIndex = position - 2;
					
					activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
					activity.gameManager.sendAuction(activity.auctionAdapter.getAuction(position).getKey());
				}
			} else {
				activity.auctionIndex = position - 1;
				
				activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
				activity.gameManager.sendAuction(activity.auctionAdapter.getAuction(position).getKey());
			}
		}
	}
}
