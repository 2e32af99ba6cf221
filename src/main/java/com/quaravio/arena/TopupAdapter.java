package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quaravio.model.Purchase;

import java.sql.Date;
import java.util.ArrayList;

/**
 * Displays top up history of player.
 */
public final class TopupAdapter extends BaseAdapter {

	/**
	 * Activity which creates the adapter.
	 */
	final AccountActivity activity;
	
	/**
	 * Entries shown in the list.
	 */
	private ArrayList items = new ArrayList();

	/**
	 * Constructs a new topup list adapter.
	 * 
	 * @param activity the activity that shows the list
	 */
	public TopupAdapter(AccountActivity activity) {
		this.activity = activity;
	}

	/**
	 * Gets the entry located at the given position.
	 * 
	 * @param position the location of the entry to get
	 * 
	 * @return the corresponding entry
	 */
	private Purchase getEntry(int position) {
		return (Purchase) items.get(position);
	}

	/**
	 * Sets the items to be displayed.
	 * 
	 * @param items the items to be added
	 */
	public final void setItems(ArrayList items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final int getCount() {
		// A null list from setItems counts as empty, so the list shows no rows.
		return items == null ? 0 : items.size();
	}

	public final Object getItem(int position) {
		return getEntry(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		// With no items the recycled or null view is returned untouched.
		if (getCount() != 0) {
			if (convertView == null) {
				convertView = View.inflate(activity.getApplicationContext(),
						R.layout.topup_item, null);
			}
			// The row label is position plus one, so position 0 shows "1". The date text comes
			// from item.getDate().
			Purchase item = getEntry(position);
			((TextView) convertView.findViewById(R.id.topup_id))
			.setText(position + 1 + "");
			((TextView) convertView.findViewById(R.id.date)).setText(new Date(
					item.getDate()) + "");
			TextView textView = (TextView) convertView
					.findViewById(R.id.detail);
			// Only codes 1 and 0 set the detail text. Any other code leaves a recycled row's old
			// text in place.
			if (item.getCode() == 1) {
				textView.setText(item.getPrice()
						+ activity.getString(R.string.txt_msg_topup_des));
			} else if (item.getCode() == 0) {
				textView.setText(activity
						.getString(R.string.txt_msg_topup_des2));
			}
		}
		return convertView;
	}
	

}
