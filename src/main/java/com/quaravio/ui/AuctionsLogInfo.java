/*
 * Shows an auction's bid log in a list. initView inflates the layout and creates the adapter up
 * front. setAuction then hands the auction's bids to the adapter, attaches it to the list and sets
 * the click listener, so the list stays empty until setAuction is called.
 */
package com.quaravio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quaravio.arena.R;
import com.quaravio.model.ShopItem;

/**
 * Class that displays a compact view of an item which is listed for auction and
 * its associated bids.
 */
public class AuctionsLogInfo extends RelativeLayout {
	// view interface objects
	private ListView logList;
	private Context context;
	private AuctionsLogAdapter logAdapter;

	public AuctionsLogInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	public AuctionsLogInfo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_aucs_log_info, this);
		this.context = context;
		this.logAdapter = new AuctionsLogAdapter(this, this.context);
	}

	/**
	 * Each call looks the list up again and reattaches the adapter with the new auction's bids.
	 */
	public final void setAuction(final ShopItem auction) {
		this.logList = (ListView) findViewById(R.id.auction_log_list);
		this.logAdapter.setLogs(auction.getBattles());
		this.logList.setAdapter(this.logAdapter);
		this.logList.setOnItemClickListener(new AuctionsLogItemClickListener(this));
	}
}
