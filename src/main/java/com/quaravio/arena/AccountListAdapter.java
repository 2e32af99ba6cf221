/*
 * Backs the account dialog's list with name/value pairs, inflating account_item rows that show
 * each pair's name; positions double as item ids.
 */
package com.quaravio.arena;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * The saved accounts of the account dialog, one name per row; the value of each item is its
 * password in server form.
 */
final class AccountListAdapter extends BaseAdapter {
	private final Context context;
	private List<NameValuePair> accounts = new ArrayList<NameValuePair>();

	AccountListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the given list itself, not a copy, and redraws; later changes to that list need
	 * another notifyDataSetChanged.
	 */
	final void setAccounts(List<NameValuePair> accounts) {
		this.accounts = accounts;
		notifyDataSetChanged();
	}

	public int getCount() {
		return accounts.size();
	}

	public NameValuePair getItem(int position) {
		return accounts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; a recycled row just gets its
		// name text replaced.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.account_item, null);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getName());
		return convertView;
	}
}
