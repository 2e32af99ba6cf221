/*
 * On click, passes the activity given at construction to the static ViewGroupActivity.refreshAll.
 */
package com.quaravio.arena;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	RefreshClickListener(final ViewGroupActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		ViewGroupActivity.refreshAll(activity);
	}
}
