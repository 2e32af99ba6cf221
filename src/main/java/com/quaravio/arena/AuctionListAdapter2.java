/*
 * Feeds a group's auctions to a list in two sections: an internal list and a public list. Each
 * section starts with a header row that shows how many items it holds. Positions run header,
 * internal items, header, public items, and a section with no items gets no header. setAuctions
 * replaces both lists and clears the activity's countdown labels. getView then binds each item row
 * and registers a fresh TimeLabel with the activity so the remaining time keeps updating.
 * notifyDataSetChanged also shows or hides the activity's empty-list text.
 */
package com.quaravio.arena;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.ShopItem;
import com.quaravio.util.BitmapCache;

import java.util.ArrayList;

/**
 *	Adapter for the group's auction list
 *
 */
final class AuctionListAdapter2 extends BaseAdapter
{

	/**
	 * Size of the internal list as of the last setAuctions call; getAuction and getView use it to
	 * find the second header, which sits at position count + 1.
	 */
	private int count;
	private ArrayList outsideAuctions;
	private ArrayList fAuctioned;
	private Context context;
	final ViewGroupActivity activity;

	public AuctionListAdapter2(ViewGroupActivity viewgroupactivity, Context acontext)
	{
		activity = viewgroupactivity;
		outsideAuctions = new ArrayList();
		fAuctioned = new ArrayList();
		context = acontext;
	}

	public final int getInternalCount()
	{
		return count;
	}

	/**
	 * Maps a list position to its item, or returns null for header rows. With 3 internal and 2
	 * public auctions, position 0 is a header and positions 1 to 3 give internal indexes 0 to 2.
	 * Position 4 is the public header and gives null. Positions 5 and 6 give public indexes 0 and
	 * 1 through (i - count) - 2. With no internal auctions the public header is at 0, and position
	 * i maps to public index i - 1.
	 */
	public final ShopItem getAuction(int i)
	{
		ShopItem shopitem = null;
		if(outsideAuctions.size() > 0 && i > 0)
		{
			if(i > count + 1)
			{
				if(fAuctioned.size() > 0)
					shopitem = (ShopItem)fAuctioned.get((i - count) - 2);
			} else
			if(i < count + 1)
				shopitem = (ShopItem)outsideAuctions.get(i - 1);
		} else
		if(fAuctioned.size() > 0 && i > 0)
			shopitem = (ShopItem)fAuctioned.get(i - 1);
		return shopitem;
	}

	public final void setAuctions(ArrayList arraylist, ArrayList arraylist1)
	{
		// Drops every countdown label from the old rows; each row registers its label again when
		// it is next bound.
		activity.countdownItems.clear();
		outsideAuctions = arraylist;
		count = outsideAuctions.size();
		fAuctioned = arraylist1;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		int i = 0;
	
		if (outsideAuctions.size() > 0) {
			i += 1 + outsideAuctions.size();
		}

		if (fAuctioned.size() > 0) {
			i += 1 + fAuctioned.size();
		}
		return i;
	}

	@Override
	public final Object getItem(int i) {
		return getAuction(i);
	}

	@Override
	public final long getItemId(int i) {
		// Header rows have no item and get id 0.
		return getAuction(i) != null ? getAuction(i).getId() : 0L;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		if(getCount() == 0)
			view = null;
		else
		if(count > 0 && i == 0)
		{
			TextView textview = new TextView(context);
			view = textview;
			textview.setText(activity.getString(R.string.txt_group_internal_auction, new Object[] {Integer.valueOf(outsideAuctions.size())}));
		} else
		if(count > 0 && i == count + 1)
		{
			TextView textview1 = new TextView(context);
			view = textview1;
			textview1.setText(activity.getString(R.string.txt_group_public_auction, new Object[] {Integer.valueOf(fAuctioned.size())}));
		} else
		if(count == 0 && i == 0)
		{
			TextView textview2 = new TextView(context);
			view = textview2;
			textview2.setText(activity.getString(R.string.txt_group_public_auction, new Object[] {Integer.valueOf(fAuctioned.size())}));
		} else
		{
			ShopItem shopitem = getAuction(i);
			AuctionItemHolder auctionitemholder;
			// Header positions are fresh TextViews, so a recycled header cannot serve as an item
			// row and a new row is inflated instead.
			if(view == null || (view instanceof TextView))
			{
				view = View.inflate(context, R.layout.auction_item, null);
				// -1 for both dimensions is MATCH_PARENT.
				view.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
				auctionitemholder = new AuctionItemHolder(this);
				auctionitemholder.iconView = (ImageView)view.findViewById(R.id.auction_icon);
				auctionitemholder.nameView = (TextView)view.findViewById(R.id.auction_name);
				auctionitemholder.timeView = (TextView)view.findViewById(R.id.auction_time);
				auctionitemholder.priceView = (TextView)view.findViewById(R.id.auction_price);
				auctionitemholder.sellerView = (TextView)view.findViewById(R.id.auction_seller_name);
				auctionitemholder.lowestRankView = (TextView)view.findViewById(R.id.lowest_rank);
				auctionitemholder.lowestRankTextView = (TextView)view.findViewById(R.id.lowest_rank_txt);
				view.setTag(auctionitemholder);
			} else
			{
				auctionitemholder = (AuctionItemHolder)view.getTag();
			}
			Bitmap bitmap = BitmapCache.loadImage(shopitem.getUnitName());
			auctionitemholder.iconView.setImageBitmap(bitmap);
			auctionitemholder.nameView.setText(shopitem.getUnitDescription());
			// Remaining time is the item's timestamp minus the game manager's elapsed time.
			long l = shopitem.getTimestamp() - activity.gameManager.getElapsedTime();
			auctionitemholder.timeView.setText(activity.formatCountdown(l));
			// Each bound row registers one TimeLabel for its time view, replacing the one left
			// by an earlier bind of the same view.
			activity.countdownItems.remove(auctionitemholder.timeView.getTag(R.id.auction_time));
			TimeLabel timelabel = new TimeLabel(activity, auctionitemholder.timeView, shopitem.getTimestamp());
			auctionitemholder.timeView.setTag(R.id.auction_time, timelabel);
			activity.countdownItems.add(timelabel);
			auctionitemholder.priceView.setText(String.valueOf(shopitem.getPrice()));
			auctionitemholder.sellerView.setText(shopitem.getLabel());
			// Rank fields are hidden for every auction row.
			auctionitemholder.lowestRankView.setVisibility(View.GONE);
			auctionitemholder.lowestRankTextView.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public final void notifyDataSetChanged()
	{
		super.notifyDataSetChanged();
		// The empty-list text is made visible only when neither section has items; INVISIBLE keeps
		// its layout space.
		if(getCount() == 0)
		{
			if(activity.noAuctionText != null)
				activity.noAuctionText.setVisibility(View.VISIBLE);
		} else
		if(activity.noAuctionText != null)
		{
			activity.noAuctionText.setVisibility(View.INVISIBLE);
		}
	}
}
