/*
 * On click, calls the static ViewGroupActivity.reloadContributions with the stored activity and
 * adds no logic of its own.
 */
package com.quaravio.arena;

import android.view.View;

final class RefreshDetailClickListener implements View.OnClickListener {
	final ViewGroupActivity activity;
	
	RefreshDetailClickListener(final ViewGroupActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		ViewGroupActivity.reloadContributions(activity);
	}
}
