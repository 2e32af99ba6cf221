/*
 * Lists past auction entries with icon, latest bidder, day and price, and shows or hides the
 * shop's no-history view to match. setLogs replaces the backing list outright and refreshes the
 * list. getView reuses row views through AuctionLogViewHolder. ShopItemDetailClickListener reads
 * entries back by position through getLog.
 */
package com.quaravio.arena;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.ShopItemInfo;
import com.quaravio.model.ShopItem;
import com.quaravio.util.BitmapCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

final class AuctionLogAdapter extends BaseAdapter {
    final ShopActivity shop;
    private ArrayList logs=new ArrayList();
    private Context context;
    
    public AuctionLogAdapter(ShopActivity shopActivity, Context context) {
        shop = shopActivity;
        this.context = context;
    }

    public ShopItem getLog(int position) {
        return (ShopItem)logs.get(position);
    }
    
    /**
     * Keeps a reference to the given list rather than a copy. When noHistoryView is null, only the
     * list is refreshed.
     */
    public void setLogs(ArrayList list) {
        logs = list;
        notifyDataSetChanged();
        
        if (logs.isEmpty() && null != shop.noHistoryView) {
            shop.noHistoryView.setVisibility(View.VISIBLE);
        } else if (null != shop.noHistoryView) {
            shop.noHistoryView.setVisibility(View.INVISIBLE);
        }
    };

    public int getCount() {
        return logs.size();
    }

    public Object getItem(int position) {
        return getLog(position);
    }

    public long getItemId(int position) {
        // Ids are plain positions, so they change whenever the list is replaced.
        return (long) position;
    }

    public View getView(int position, View view, ViewGroup parent) {
        // With an empty list, the supplied view, which may be null, is returned unchanged.
        if (getCount() == 0) {
            return view;
        }
        
        AuctionLogViewHolder holder;
        
        if (view == null) {
            view = View.inflate(context, R.layout.auction_log_item, null);
            holder = new AuctionLogViewHolder(this);
            holder.icon = (ImageView)view.findViewById(R.id.auction_log_icon);
            holder.bidder = (TextView)view.findViewById(R.id.auction_log_bidder);
            holder.date = (TextView)view.findViewById(R.id.auction_log_date);
            holder.price = (TextView)view.findViewById(R.id.auction_log_price);
            view.setTag(holder);
        } else {
            holder = (AuctionLogViewHolder) view.getTag();
        }
        
        ShopItem item = getLog(position);
        Bitmap img = BitmapCache.loadImage(item.getUnitName());        
        holder.icon.setImageBitmap(img);
        
        int battlesLength = item.getBattles().size();
        
        // An entry with no battles shows the no-bidder text in black. Otherwise the name from the
        // last battle entry is shown in white.
        if (battlesLength == 0) {
            holder.bidder.setText(shop.getString(R.string.txt_msg_auction_log_no_bidder));
            holder.bidder.setTextColor(Color.BLACK);
        } else {
            // The last entry is the most recent bidder
            holder.bidder.setText(((ShopItemInfo) item.getBattles().get(battlesLength - 1)).getName());
            holder.bidder.setTextColor(Color.WHITE);
        }
        
        // Only the day is shown, in year-month-day order; the time of day is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(item.getTimestamp());
        
        holder.date.setText(date);
        holder.price.setText("" + item.getPrice());
        
        return view;
    }
}
