/*
 * Caches the four views of an auction log row so AuctionLogAdapter can rebind a recycled row
 * without repeated lookups.
 */
package com.quaravio.arena;

import android.widget.ImageView;
import android.widget.TextView;

final class AuctionLogViewHolder {
    final AuctionLogAdapter adapter;
    ImageView icon; 
    TextView bidder; 
    TextView date;
    TextView price;
    
    AuctionLogViewHolder(AuctionLogAdapter auctionLogAdapter) {
        adapter = auctionLogAdapter;
    }
}
