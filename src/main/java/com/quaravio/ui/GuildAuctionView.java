/*
 * Fills one auction row of a guild dialog from an item code. bindAuction looks the item up through
 * Requirement and GameDataManager, then writes its name, icon and description. For some auction
 * type and state pairs it also shows a half price beside a check box, and hands the box and price
 * view to a CheckedTextUpdater together with the full price. isChecked reads the check box that
 * bindAuction stored, so it needs a prior bind that reached the price branch.
 */
package com.quaravio.ui;

import android.view.View;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quaravio.arena.R;
import com.quaravio.model.ItemCode;
import com.quaravio.model.Requirement;
import com.quaravio.model.UnknownItemException;
import com.quaravio.request.GameDataManager;
import com.quaravio.util.BitmapCache;

public class GuildAuctionView extends RelativeLayout
{
	private CheckBox checkBox;  

	public GuildAuctionView(final Context context, final AttributeSet attrSet)
	{
		super(context, attrSet);
		initView(context);
	}

	public GuildAuctionView(final Context context, final AttributeSet attrSet, final int defStyle)
	{
		super(context, attrSet, defStyle);
		initView(context);
	}

	private void initView(final Context context)
	{
		// Inflates with this view as the root, so the ids looked up later are children of this
		// row.
		this.inflate(context, R.layout.view_guild_choose_auction, this);
	}

	public final boolean isChecked()
	{
		return this.checkBox.isChecked();
	}

	/**
	 * Halves with a float multiply and truncates toward zero, e.g. 7 gives "3" and -7 gives "-3".
	 */
	static String halfString(int j)
	{
		return (int)(j * 0.5F) + "";
	}

	public final void setCloseListener(Dialog dialog)
	{
		findViewById(R.id.close).setOnClickListener(new AuctionCloseListener(this, dialog));
	}

	public final void bindAuction(ItemCode itemCode, int auctionType, int actionState)
	{
		Requirement requirement = null;
		try {
			requirement = new Requirement(itemCode.getCode(), GameDataManager.getInstance());
		} catch (UnknownItemException e) {
			e.printStackTrace();
			// An unknown item leaves every view of the row unchanged.
			return;
		}
		final TextView auction_name = (TextView)findViewById(R.id.auction_name);
		// If the item lookup threw above, the method has already returned, so requirement is
		// set here.
		if(requirement.getCount() > 1)
			auction_name.setText((new StringBuilder(String.valueOf(requirement.getName2()))).append("(x").append(requirement.getCount()).append(")").toString());
		else
			auction_name.setText(requirement.getName2());
		final ImageView auction_icon = (ImageView)findViewById(R.id.auction_icon);
		auction_icon.setImageBitmap(BitmapCache.loadImage(requirement.getImagePath()));
		final TextView auction_synopsis = (TextView)findViewById(R.id.auction_synopsis);
		auction_synopsis.setText(requirement.getDescription());
		// The second and third info rows are hidden for auction type 2, and for type 3 unless
		// actionState is 1 or 3. E.g. type 3 with state 2 hides them, while type 3 with state 1
		// shows the price.
		if(auctionType == 3 && actionState != 3 && actionState != 1 || auctionType == 2)
		{
			findViewById(R.id.auction_info_second).setVisibility(View.GONE);
			findViewById(R.id.auction_info_third).setVisibility(View.GONE);
		} else
		{
			final TextView auction_price = (TextView)findViewById(R.id.auction_price);
			final int u = requirement.getSourceItem().getPrice();
			checkBox = (CheckBox)findViewById(R.id.auction_check);
			int itemType = requirement.getKind();
			// For kinds 2 and 3 the box is forced checked and hidden behind the internal text.
			// Other kinds get an enabled, visible box that keeps whatever checked state it already
			// had.
			if(itemType == 2 || itemType == 3)
			{
				((TextView)findViewById(R.id.auction_internal_txt)).setVisibility(View.VISIBLE);
				checkBox.setChecked(true);
				checkBox.setEnabled(false);
				checkBox.setVisibility(View.INVISIBLE);
			} else
			{
				checkBox.setEnabled(true);
				checkBox.setVisibility(View.VISIBLE);
			}
			
			checkBox.isChecked();
			// The row starts by showing half the source price, e.g. a price of 250 shows "125".
			auction_price.setText((new StringBuilder(String.valueOf(halfString(u)))).toString());
			// Attached after setChecked, so the forced check above is not reported to this
			// updater.
			this.checkBox.setOnCheckedChangeListener(new CheckedTextUpdater(this, auction_price, u));
		}
	}
}
