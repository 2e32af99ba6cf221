/*
 * Holds the date, detail and icon views of one donation row for DonationAdapter to reuse.
 */
package com.quaravio.arena;

import android.widget.ImageView;
import android.widget.TextView;

final class DonationHolder
{

	TextView dateView;
	TextView detailView;
	ImageView iconView;
	final DonationAdapter adapter;

	DonationHolder(DonationAdapter donationadapter)
	{
		adapter = donationadapter;
	}
}
