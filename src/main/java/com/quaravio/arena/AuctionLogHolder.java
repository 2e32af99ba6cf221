/*
 * Holds the four text views and the icon of one auction log row so AuctionLogAdapter2 can rebind a
 * recycled row without looking them up again.
 */
package com.quaravio.arena;

import android.widget.ImageView;
import android.widget.TextView;

final class AuctionLogHolder
{
	TextView bidderView;
	TextView dateView;
	ImageView iconView;
	TextView priceView;
	TextView typeView;
	final AuctionLogAdapter2 adapter;

	AuctionLogHolder(AuctionLogAdapter2 auctionlogadapter2)
	{
		adapter = auctionlogadapter2;
	}

	/**
	 * Colors only the four text views, not the icon; all four must already be set when this is
	 * called.
	 */
	public final void setColor(int color)
	{
		bidderView.setTextColor(color);
		dateView.setTextColor(color);
		priceView.setTextColor(color);
		typeView.setTextColor(color);
	}
}
