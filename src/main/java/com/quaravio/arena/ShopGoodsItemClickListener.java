/*
 * Opens the details of the tapped goods item, reading it from the shop's goods adapter through the
 * category listener that created this handler.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.AdapterView;

final class ShopGoodsItemClickListener implements AdapterView.OnItemClickListener {
    final ShopCategoryClickListener parent;
    
    ShopGoodsItemClickListener(ShopCategoryClickListener shopCategoryClickListener){
        parent = shopCategoryClickListener;
    }
    
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        parent.activity.showShopItem(parent.activity.goodsAdapter.getGoods(position));        
    }
}
