/*
 * Reloads the shop's auction log when the bound view is clicked.
 */
package com.quaravio.arena;

import android.view.View;

final class ShopRefreshClickListener implements View.OnClickListener {
    final ShopActivity activity;

    ShopRefreshClickListener(ShopActivity shopActivity) {
        activity = shopActivity;
    }

    public void onClick(View view) {
        activity.loadAuctionLog();
    }
}
