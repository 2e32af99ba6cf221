/*
 * Caches a goods cell's views, including the price and required-level layouts that
 * ShopGoodsAdapter shows one at a time.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ShopGoodsViewHolder {
    final ShopGoodsAdapter adapter;
    ImageView icon; 
    TextView name; 
    TextView price;
    View priceLayout;
    TextView level;
    View reqLevelLayout;
    
    ShopGoodsViewHolder(ShopGoodsAdapter shopGoodsAdapter) {
        adapter = shopGoodsAdapter;
    }
}
