/*
 * Shows one auction entry and keeps its remaining time counting down. bind fills the name, seller,
 * icon, price and last bidder, and stores the end timestamp and the server clock. It then starts a
 * Ticker whose onTick recomputes the remaining time from that clock. stopTicker clears the running
 * flag and stops the Ticker, leaving the last text in place.
 */
package com.quaravio.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.arena.R;
import com.quaravio.model.ShopItem;
import com.quaravio.model.ShopItemInfo;
import com.quaravio.request.ServerRequests;
import com.quaravio.util.BitmapCache;
import com.garvonor.android.timer.TickListener;
import com.garvonor.android.timer.Ticker;

/**
 * Class that displays a compact view of an item that is being auctioned in the
 * market.
 */
public class AuctionViewItem extends RelativeLayout implements TickListener {

	private Context context;
	boolean running;
	private long endTime;
	private TextView timerView;
	private ServerRequests timeSource;

	private Ticker ticker;

	public AuctionViewItem(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.initView(context);
	}

	public AuctionViewItem(final Context context, final AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.initView(context);
	}

	/**
	 * Splits milliseconds into hours, minutes and seconds; hours are not wrapped, so 3,725,000 ms
	 * gives "01:02:05".
	 */
	private static String formatCountdown(long milis) {
		final int sec = (int) ((milis / 1000) % 60);
		final int min = (int) ((milis / 1000 / 60) % 60);
		final int hr = (int) ((milis / 1000 / 60 / 60));
		return twoDigits(hr) + ":" + twoDigits(min) + ":" + twoDigits(sec);
	}

	private void initView(Context context) {
		inflate(context, R.layout.view_item_auction, this);
		this.context = context;
	}

	/**
	 * Values 1 to 9 get a leading zero, 10 and above are used as is, and zero or negative values
	 * become "00".
	 */
	private static String twoDigits(long n) {
		return (n < 10 && n > 0) ? "0" + String.valueOf(n) : (n >= 10) ? String
				.valueOf(n) : "00";
	}

	public final void setCloseButton(Dialog dialog) {
		findViewById(R.id.auction_close).setOnClickListener(
				new AuctionDismissListener(this, dialog));
	}

	public final void bind(ShopItem auction, ServerRequests clock) {
		this.timeSource = clock;

		TextView textView = (TextView) findViewById(R.id.auction_name);
		textView.setText(auction.getUnitDescription());

		textView = (TextView) findViewById(R.id.auction_seller);
		textView.setText(this.context.getString(R.string.txt_seller_by,
				auction.getLabel()));

		ImageView imageView = (ImageView) findViewById(R.id.auction_icon);
		final Bitmap image = BitmapCache.loadImage(auction.getUnitName());
		imageView.setImageBitmap(image);

		textView = (TextView) findViewById(R.id.auction_current_price);
		textView.setText(String.valueOf(auction.getPrice()));

		textView = (TextView) findViewById(R.id.auction_end_time);
		// Remaining time is the auction timestamp minus the server's elapsed time, so both must
		// use the same time base.
		textView.setText(AuctionViewItem
				.formatCountdown(auction.getTimestamp()
						- clock.getElapsedTime()));
		this.timerView = textView;
		this.endTime = auction.getTimestamp();
		this.running = true;

		// Each bind makes its own Ticker; only the newest is kept in the field and stopped by
		// stopTicker.
		this.ticker = new Ticker(1000);
		this.ticker.setListener(this);
		this.ticker.start();

		textView = (TextView) findViewById(R.id.auction_last_bid_name);

		if (auction.getBattles().size() > 0) {
			// The last element of the bid list is taken as the latest bidder.
			textView.setText(((ShopItemInfo) auction.getBattles().get(
					auction.getBattles().size() - 1)).getName());
		} else {
			textView.setText(this.context.getString(R.string.txt_auction_no_bid));
		}
	}

	/**
	 * Stops the countdown of the last bind; the text keeps its last value.
	 */
	final void stopTicker() {
		this.running = false;
		if (this.ticker != null) {
			this.ticker.stop();
		}
	}

	@Override
	public final void onTick() {
		// Ticks that arrive after stopTicker change nothing.
		if (this.running) {

			final long difference = this.endTime - this.timeSource.getElapsedTime();

			// Once the end time has passed, the countdown gives way to the time-over message.
			if (difference < 0) {
				this.timerView
						.setText(this.context
								.getString(R.string.txt_error_auction_time_over));
			} else {
				this.timerView.setText(AuctionViewItem.formatCountdown(difference));
			}
		}
	}
}
