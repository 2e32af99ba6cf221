/*
 * Holds the views of one auction row so AuctionListAdapter2 looks them up once, at inflation, and
 * then reuses them through the view's tag.
 */
package com.quaravio.arena;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * For the item holder of an auction
 *
 */
final class AuctionItemHolder
{
	ImageView iconView;
	TextView nameView;
	TextView timeView;
	TextView priceView;
	TextView sellerView;
	TextView lowestRankView;
	TextView lowestRankTextView;
	final AuctionListAdapter2 adapter;

	AuctionItemHolder(AuctionListAdapter2 auctionlistadapter2)
	{
		adapter = auctionlistadapter2;
	}
}
