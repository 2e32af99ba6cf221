/*
 * On click, calls the static ViewGroupActivity.toggleSearch with the activity given at
 * construction, adding no logic of its own.
 */
package com.quaravio.arena;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	ToggleClickListener(final ViewGroupActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		ViewGroupActivity.toggleSearch(activity);
	}
}
