/*
 * On click, passes the TextView stored at construction, not the clicked view, to the static
 * ViewGroupActivity.toggleText together with the activity.
 */
package com.quaravio.arena;

import android.view.View;
import android.widget.TextView;

final class TextViewClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	private final TextView view;
	
	TextViewClickListener(final ViewGroupActivity activity, final TextView view) {
		this.activity = activity;
		this.view = view;
	}
	
	public final void onClick(View v) {
		ViewGroupActivity.toggleText(activity, view);
	}
}
