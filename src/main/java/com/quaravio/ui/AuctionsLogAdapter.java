/*
 * List adapter for ShopItemInfo auction log entries, shown in reverse list order. setLogs swaps in
 * a new list and tells the attached list to refresh. getView inflates a row or reuses a recycled
 * one, caching the row's TextView in an AuctionsLogHolder stored as the view tag. It then fills
 * that TextView with a formatted time, the item name and the price.
 */
package com.quaravio.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaravio.arena.R;
import com.quaravio.model.ShopItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

final class AuctionsLogAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 until setLogs is called.
     */
    private ArrayList<ShopItemInfo> logs = new ArrayList();
    final AuctionsLogInfo owner;

    public AuctionsLogAdapter(AuctionsLogInfo owner, Context context) {
        super();
        this.owner = owner;
        this.context = context;
    }

    public final void setLogs(ArrayList<ShopItemInfo> logs) {
        this.logs = logs;
        notifyDataSetChanged();
    }

    public final int getCount() {
        return this.logs.size();
    }

    public final Object getItem(int position) {
        return this.logs.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        if (getCount() != 0) {
            // Rows run backwards through the list: with 5 logs, position 0 reads index 4 and
            // position 4 reads index 0.
            int curPosition = this.logs.size() - position - 1;
            ShopItemInfo item = this.logs.get(curPosition);
            AuctionsLogHolder holder;
            if (convertView == null) {
                convertView = View.inflate(this.context, R.layout.aucs_log_info_item, null);
                holder = new AuctionsLogHolder(this);
                holder.text = (TextView) convertView.findViewById(R.id.aucs_info_item_txt);
                convertView.setTag(holder);
            } else {
                holder = (AuctionsLogHolder) convertView.getTag();
            }
            // The timestamp is boxed as a Long, which DateFormat.format treats as milliseconds
            // since the epoch.
            String timeStamp = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(Long.valueOf(item.getTimestamp()));
            holder.text.setText(this.context.getString(R.string.txt_auction_log_info, timeStamp, item.getName(),
                    Integer.valueOf(item.getPrice())));
        }
        return convertView;
    }
}
