/*
 * Feeds MainActivity's quest list. setEntries replaces the contents with filtered, sorted quests
 * and notifies the view, and getView draws each row as a RelativeLayout whose single ImageView
 * shows the quest's icon. TaskItemClick reads rows back through getEntry using the same positions.
 */
package com.quaravio.arena;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quaravio.model.Quest;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

final class TaskAdapter extends BaseAdapter {
	final MainActivity activity;

	private ArrayList<Quest> items;

	TaskAdapter(final MainActivity activity) {
		items = new ArrayList<Quest>();
		this.activity = activity;
	}

	public Quest getEntry(final int position) {
		return items.get(position);
	}

	public void setEntries(final Collection<Quest> entries) {
		// Quests are dropped when their target count is exactly 100 or they are not available. The
		// rest are sorted by required level, lowest first, so levels 5, 2, 9 become 2, 5, 9.
		items.clear();
		for (final Quest entry : entries) {
			if ((entry.getTargetCount() != 100) && entry.isAvailable()) {
				items.add(entry);
			}
		}
		Collections.sort(items, new TowerSortComparator(this));
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View view = convertView;
		if (this.getCount() > 0) {
			final Quest quest = getEntry(position);

			RelativeLayout layout = (RelativeLayout) convertView;
			ImageView imageView = null;
			if (layout == null) {
				layout = new RelativeLayout(activity);
				view = layout;
				imageView = new ImageView(activity);
				layout.addView(imageView);
			} else {
				// A recycled cell already holds its icon as the only child.
				imageView = (ImageView) layout.getChildAt(0);
			}

			if (activity.wideScreen) {
				// On wide screens the icon is fixed at 81 by 81 pixels; otherwise it keeps its
				// existing layout params.
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(81, 81));
			}
			imageView.setBackgroundResource(quest.getIcon());
		}
		return view;
	}
}
