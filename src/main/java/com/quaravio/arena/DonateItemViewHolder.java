/*
 * Holds the icon and count views of one donate-store grid cell so that a recycled cell can be
 * rebound without looking its views up again.
 */
package com.quaravio.arena;

import android.widget.ImageView;
import android.widget.TextView;

final class DonateItemViewHolder {
	ImageView icon;
	TextView countView;
	final DonateStoreAdapter adapter;
	DonateItemViewHolder(DonateStoreAdapter adapter)
	{
		// DonateStoreAdapter stores this holder as the cell's tag.
		this.adapter = adapter;
	}
	
}
