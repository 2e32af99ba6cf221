/*
 * Opens the auction dialog for the tapped auction log entry, looked up by position in the shop's
 * auction log adapter.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

final class ShopItemDetailClickListener implements AdapterView.OnItemClickListener {
    final ShopActivity activity;
    
    ShopItemDetailClickListener(ShopActivity shopActivity){
        activity = shopActivity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.showAuctionDialog(activity.auctionLogAdapter.getLog(position));
    }
}
