/*
 * Adapts a raw list of AttributeItem objects for a grid: each cell inflates attribute_item, sets
 * the item's icon resource and shows its value as text, with the icon hidden when showIcon is
 * false.
 */
package com.quaravio.arena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows AttributeItems as icon and value cells; with showIcon false only the values are shown.
 */
class AttributeGridAdapter extends BaseAdapter {
	final Context context;
	private final boolean showIcon;
	/**
	 * Raw list; every element must be an AttributeItem, or the cast in getView fails.
	 */
	private ArrayList items = new ArrayList();

	AttributeGridAdapter(Context context, boolean showIcon) {
		this.context = context;
		this.showIcon = showIcon;
	}

	/**
	 * Replaces the list reference and asks attached views to redraw.
	 */
	public final void setItems(ArrayList items) {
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
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.attribute_item, null);
		}
		AttributeItem item = (AttributeItem) items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
		icon.setImageResource(item.iconRes);
		// GONE rather than INVISIBLE, so a value-only cell leaves no space for the icon.
		icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.value)).setText(String.valueOf(item.value));
		return convertView;
	}
}
