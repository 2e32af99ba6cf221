/*
 * Drives the confirm button of an auction dialog. With the auction view checked it takes two
 * clicks: the first hides the bid, cancel and close panels and shows the buyout panel and result
 * view, and the next opens the auction on the activity's auction tab and closes the dialog.
 * Unchecked, one click calls bidOrBuyout and closes the dialog.
 */
package com.quaravio.arena;

import android.app.Dialog;
import android.view.View;

import com.quaravio.model.ItemCode;
import com.quaravio.ui.GuildAuctionView;

class AuctionBidClickListener implements View.OnClickListener {

	final ViewGroupActivity activity;

	private final Dialog dialog;

	private final View bidPanel, buyoutPanel, cancelPanel, closePanel;

	private final ItemCode auction;

	private final GuildAuctionView auctionView;

	private final View resultView;

	AuctionBidClickListener(final ViewGroupActivity _activity,
			final GuildAuctionView auctionView2, final View _resultView,
			final ItemCode _item, final Dialog _dialog, final View v1, final View v2,
			final View v3, final View v4) {
		activity = _activity;
		auctionView = auctionView2;
		resultView = _resultView;
		auction = _item;
		dialog = _dialog;
		bidPanel = v1;
		buyoutPanel = v2;
		cancelPanel = v3;
		closePanel = v4;
	}

	@Override
	public void onClick(final View v) {
		if (auctionView.isChecked()) {
			if (resultView.getVisibility() == View.VISIBLE) {
				activity.onOpenAuction(auction, activity.auctionTab);
				dialog.dismiss();
			} else {
				bidPanel.setVisibility(View.INVISIBLE);
				buyoutPanel.setVisibility(View.VISIBLE);
				resultView.setVisibility(View.VISIBLE);
				cancelPanel.setVisibility(View.INVISIBLE);
				closePanel.setVisibility(View.INVISIBLE);
			}
		} else {
			// isChecked returned false to reach this branch, so bidOrBuyout receives false.
			activity.bidOrBuyout(auction, auctionView.isChecked());
			dialog.dismiss();
		}
	}
}
