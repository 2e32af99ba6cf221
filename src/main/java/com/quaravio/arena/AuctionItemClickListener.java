/*
 * Handles a tap on an auction row. It saves the grid's first visible position and the tapped index
 * on the shop, shows a blocking loading message, then requests that auction by its key.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

final class AuctionItemClickListener implements AdapterView.OnItemClickListener {
    final ShopActivity activity;
    
    AuctionItemClickListener(ShopActivity shopActivity) {
        activity = shopActivity;
    }
    
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.selectedGoodsIndex = activity.goodsGrid.getFirstVisiblePosition();
        activity.selectedAuctionIndex = position;
        activity.showBlockingLoading(activity.getString(R.string.txt_msg_loading));
        activity.gameManager.sendAuction(activity.auctionAdapter.getAuction(position).getKey());
    }
}
