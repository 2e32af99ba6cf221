/*
 * Caches the icon, name, time, price and seller views of an auction row so AuctionListAdapter can
 * rebind recycled rows directly.
 */
package com.quaravio.arena;

import android.widget.ImageView;
import android.widget.TextView;

final class AuctionViewHolder {
    final AuctionListAdapter adapter;
    ImageView icon; 
    TextView name; 
    TextView time; 
    TextView price;
    TextView sellerName;
    
    AuctionViewHolder(AuctionListAdapter auctionListAdapter) {
        adapter = auctionListAdapter;
    }
}
