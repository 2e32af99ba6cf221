/*
 * Serves TopupItem entries to a grid and binds only each item's icon; setItems replaces the whole
 * list at once.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * Grid of the billing products of BillingActivity, one icon per product.
 */
final class TopupItemAdapter extends BaseAdapter {
	final BillingActivity activity;
	/**
	 * Starts empty, so the grid shows no cells until setItems is first called.
	 */
	private ArrayList items = new ArrayList();

	TopupItemAdapter(BillingActivity activity) {
		this.activity = activity;
	}

	public final void setItems(ArrayList items) {
		// The given list is stored as is, not copied, and notifyDataSetChanged makes the grid
		// rebind.
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TopupItem item = (TopupItem) items.get(position);
		RelativeLayout layout = (RelativeLayout) convertView;
		// A new cell is inflated only when no recycled one is passed; -2 by -2 means wrap content
		// in both directions.
		if (layout == null) {
			layout = (RelativeLayout) RelativeLayout.inflate(activity, R.layout.checkout_item, null);
			layout.setLayoutParams(new AbsListView.LayoutParams(-2, -2));
		}
		((ImageView) layout.findViewById(R.id.bg)).setImageResource(item.iconResId);
		return layout;
	}
}
