package com.dallevel.fragment;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dallevel.event.EventMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment showing a list of items, one text line each.
 */
public abstract class ListFragmentBase extends FragmentBase {
	/**
	 * Holds the raw items rather than their text, so that subclasses can look them up by list
	 * position.
	 */
	protected final List<Object> items = new ArrayList<Object>();
	private ArrayAdapter<String> adapter;

	/**
	 * Shows the items in listView, now and on each loadItems.
	 */
	protected void bindList(ListView listView) {
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		showItems();
	}

	protected String getItemText(Object item) {
		return String.valueOf(item);
	}

	public void loadItems(List list) {
		items.clear();
		items.addAll(list);
		showItems();
	}

	private void showItems() {
		// Items loaded before bindList are kept, and they are shown once the adapter exists.
		if (adapter != null) {
			adapter.clear();
			for (Object item : items) {
				adapter.add(getItemText(item));
			}
		}
	}

	@Override
	public void onEvent(EventMessage msg) {

	}
}
