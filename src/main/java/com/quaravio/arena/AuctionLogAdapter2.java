/*
 * Feeds a list of finished auctions, one row per ShopItem, and reuses each row's views through an
 * AuctionLogHolder kept in the view tag. setLogs swaps in the new list, refreshes the list and
 * toggles the activity's no-history text. Each row shows the item icon, whether the auction was
 * internal or public, the last bidder, the date and the price. Rows with no bidder are drawn in
 * black and the rest in white.
 */
package com.quaravio.arena;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.ShopItem;
import com.quaravio.model.ShopItemInfo;
import com.quaravio.util.BitmapCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Adapter for the auction log
 *
 */
final class AuctionLogAdapter2 extends BaseAdapter {

	private ArrayList logs;
	private Context context;
	final ViewGroupActivity activity;
	public AuctionLogAdapter2(ViewGroupActivity viewgroupactivity,
			Context context) {
		activity = viewgroupactivity;
		logs = new ArrayList();
		this.context = context;
	}

	public final ShopItem getLog(int i) {
		return (ShopItem) logs.get(i);
	}

	/**
	 * The list is refreshed first; then, if the activity has a no-history text, it is shown only
	 * for an empty list and hidden otherwise.
	 */
	public final void setLogs(ArrayList arraylist) {
		logs = arraylist;
		notifyDataSetChanged();
		if (logs.isEmpty() && activity.noAuctionHistoryText != null) {
			activity.noAuctionHistoryText.setVisibility(View.VISIBLE);
		} else {
			if (activity.noAuctionHistoryText != null) {
				activity.noAuctionHistoryText.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public final int getCount() {
		return logs.size();
	}

	@Override
	public final Object getItem(int i) {
		return getLog(i);
	}

	@Override
	public final long getItemId(int i) {
		// Ids are list positions.
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		// With an empty list, the view passed in is returned unchanged.
		if (getCount() != 0) {
			AuctionLogHolder auctionlogholder;
			if (view == null) {
				view = View.inflate(context, R.layout.auction_log_item, null);
				auctionlogholder = new AuctionLogHolder(this);
				auctionlogholder.iconView = (ImageView) view
						.findViewById(R.id.auction_log_icon);
				auctionlogholder.bidderView = (TextView) view
						.findViewById(R.id.auction_log_bidder);
				auctionlogholder.dateView = (TextView) view
						.findViewById(R.id.auction_log_date);
				auctionlogholder.priceView = (TextView) view
						.findViewById(R.id.auction_log_price);
				auctionlogholder.typeView = (TextView) view
						.findViewById(R.id.auction_log_type);
				view.setTag(auctionlogholder);
			} else {
				auctionlogholder = (AuctionLogHolder) view.getTag();
			}
			ShopItem shopitem = getLog(i);
			Bitmap bitmap = BitmapCache.loadImage(shopitem.getUnitName());
			auctionlogholder.iconView.setImageBitmap(bitmap);
			if (shopitem.isIncluded())
				auctionlogholder.typeView.setText(
						context.getString(R.string.txt_msg_aucs_log_internal));
			else
				auctionlogholder.typeView
						.setText(context.getString(R.string.txt_msg_aucs_log_public));
			// The bidder shown is the last entry of getBattles; an empty list means there was no
			// bidder.
			int j = shopitem.getBattles().size();
			if (j == 0) {
				auctionlogholder.bidderView
						.setText(activity.getString(R.string.txt_msg_auction_log_no_bidder));
				// -16777216 is opaque black (0xFF000000), and -1 below is opaque white.
				auctionlogholder.setColor(-16777216);
			} else {
				auctionlogholder.bidderView
						.setText(((ShopItemInfo) shopitem.getBattles().get(j - 1)).getName());
				auctionlogholder.setColor(-1);
			}
			// The timestamp is read as milliseconds since the epoch and formatted as a date only,
			// in the default time zone.
			String s = (new SimpleDateFormat("yyyy-MM-dd"))
					.format(Long.valueOf(shopitem.getTimestamp()));
			auctionlogholder.dateView.setText(s);
			auctionlogholder.priceView.setText((new StringBuilder()).append(shopitem
					.getPrice()).toString());
		}
		return view;
	}
}
