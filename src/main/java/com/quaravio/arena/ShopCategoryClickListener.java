/*
 * Switches the shop to the tapped category. It re-enables the old category's view, maps the
 * clicked view id to a category number and disables that category's view to mark it current.
 * Auction category 15 shows the history button and reloads the goods. Every other category rebinds
 * the goods adapter to a two-column grid with a goods click listener.
 */
package com.quaravio.arena;

import android.view.View;

final class ShopCategoryClickListener implements View.OnClickListener {
    final ShopActivity activity;
    
    ShopCategoryClickListener(ShopActivity shopActivity) {
        activity = shopActivity;
    }

    /**
     * The old category's view is re-enabled before category is overwritten. View ids not listed
     * fall to category -1.
     */
    public void onClick(View v) {
        ((View) activity.categoryViews.get(activity.category)).setEnabled(true);
        
        switch (v.getId()) {
        case R.id.shop_equipment:
            activity.category = 2;
            break;
        case R.id.shop_pet:
            activity.category = 6;
            break;
        case R.id.shop_weapon:
            activity.category = 3;
            break;
        case R.id.shop_skin:
            activity.category = 4;
            break;
        case R.id.shop_others:
            activity.category = 9;
            break;
        case R.id.shop_auction:
            activity.category = 15;
            break;
        default:
            activity.category = -1;             
        }
        
        ((View) activity.categoryViews.get(activity.category)).setEnabled(false);
        
        // Category 15 is the auction tab
        if (activity.category == 15) {
            activity.auctionHistoryButton.setVisibility(View.VISIBLE);
            activity.reloadGoods(false);
        } else {
            activity.auctionHistoryButton.setVisibility(View.INVISIBLE);
            // While goodsAdapter is still null, only the history button is hidden.
            if (null != activity.goodsAdapter) {
                activity.goodsGrid.setNumColumns(2);
                activity.goodsGrid.setAdapter(activity.goodsAdapter);
                activity.goodsAdapter.notifyDataSetChanged();
                // Attached on each switch together with the adapter, so taps on this grid open
                // goods details.
                activity.goodsGrid.setOnItemClickListener(new ShopGoodsItemClickListener(this));
            }
        }
    } 
}
