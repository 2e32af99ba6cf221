/*
 * Backs the shop grid with auction items and creates one AuctionCountdown per bound row. Each
 * countdown is registered in the shop's auctionRows list so that row's remaining time can be
 * refreshed. setAuctions resets the shop's auction state and copies the items in. The overridden
 * notifyDataSetChanged then sets auctionLoaded, toggles the empty-message view and restores the
 * grid selection from selectedGoodsIndex.
 */
package com.quaravio.arena;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.model.ShopItem;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

final class AuctionListAdapter extends BaseAdapter {
    final ShopActivity shop;
    private ArrayList auctions;
    
    AuctionListAdapter(ShopActivity shopActivity) {
        shop = shopActivity;
        auctions = new ArrayList();
    }
    
    public ShopItem getAuction(int position) {
        return (ShopItem) auctions.get(position);
    }
    
    public void clearAuctions() {
        auctions.clear();
    }
    
    /**
     * Clears auctionRows because those countdowns point at rows that are about to be rebound.
     * auctionLoaded stays false until notifyDataSetChanged finds at least one item. The elements
     * are copied into the adapter's own list, so adding to or removing from the passed list later
     * has no effect.
     */
    public void setAuctions(ArrayList shopItems) {
        shop.auctionLoaded = false;
        shop.auctionRows.clear();
        auctions.clear();
        
        for (Object o : shopItems) {
            auctions.add(o);
        }
        notifyDataSetChanged();
    }
    
    public int getCount() {
        return auctions.size();
    }

    public Object getItem(int position) {
        return getAuction(position);
    }

    /**
     * The row id is the auction's own id, not its position.
     */
    public long getItemId(int position) {
        return (long) getAuction(position).getId();
    }

    public View getView(int position, View view, ViewGroup parent) {
        AuctionViewHolder holder;
        
        ShopItem item = getAuction(position);
        
        if (view == null) {
            view = RelativeLayout.inflate(shop, R.layout.auction_item, null);
            view.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
            
            holder = new AuctionViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.auction_icon);
            holder.name = (TextView) view.findViewById(R.id.auction_name);
            holder.time = (TextView) view.findViewById(R.id.auction_time);
            holder.price = (TextView) view.findViewById(R.id.auction_price);
            holder.sellerName = (TextView) view.findViewById(R.id.auction_seller_name);
            view.setTag(holder);
        } else {
            holder = (AuctionViewHolder) view.getTag();
        }
        
        Bitmap img = BitmapCache.loadImage(item.getUnitName());
        holder.icon.setImageBitmap(img);
        holder.name.setText(item.getUnitDescription());
        
        // Remaining auction time relative to the server clock
        long timeDiff = item.getTimestamp() - shop.gameManager.getElapsedTime();
        holder.time.setText(ShopActivity.formatDuration(timeDiff));
        // A recycled row's time view still carries the countdown of the item it showed before.
        // Removing that countdown from auctionRows keeps exactly one countdown per time view, so
        // an old auction's time is never written into a reused row.
        Object previousCountdown = holder.time.getTag(R.id.auction_time);
        if (previousCountdown != null) {
            shop.auctionRows.remove(previousCountdown);
        }
        AuctionCountdown countdown = new AuctionCountdown(shop, holder.time, item.getTimestamp());
        shop.auctionRows.add(countdown);
        // The countdown is tagged under the R.id.auction_time key so it does not clash with the
        // holder stored in the row's plain tag.
        holder.time.setTag(R.id.auction_time, countdown);
        
        holder.price.setText(String.valueOf(item.getPrice()));
        holder.sellerName.setText(item.getLabel());
        
        return view;
    }

    public void notifyDataSetChanged() {        
        super.notifyDataSetChanged();
        
        // With no auctions, the selection index resets to -1 and the no-auction message is shown.
        // Otherwise auctionLoaded becomes true and the message is hidden.
        if (getCount() == 0) {
            shop.auctionLoaded = false;
            shop.selectedGoodsIndex = -1;
            shop.noGoodsView.setText(shop.getString(R.string.txt_msg_no_auction));
            shop.noGoodsView.setVisibility(View.VISIBLE);
        } else {
            shop.auctionLoaded = true;
            shop.noGoodsView.setVisibility(View.INVISIBLE);
        };
        
        // Restores the position saved by AuctionItemClickListener; after an empty load this is -1.
        shop.goodsGrid.setSelection(shop.selectedGoodsIndex);
    }
}
