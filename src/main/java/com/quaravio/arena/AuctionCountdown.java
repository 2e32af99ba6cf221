/*
 * Binds one auction row's time TextView to that auction's end timestamp; the shop holds these in
 * its auctionRows list and pushes new countdown text through updateText.
 */
package com.quaravio.arena;

import android.widget.TextView;

final class AuctionCountdown {
    private TextView timeView;
    final ShopActivity shop;
    private long endTime;
    
    public AuctionCountdown(ShopActivity shopActivity, TextView textView, long timestamp){
        shop = shopActivity;
        timeView = textView;
        endTime = timestamp;
    }
    
    public long getEndTime() {
        return endTime;
    }
    
    public void updateText(String string){
        timeView.setText(string);
    }
}
