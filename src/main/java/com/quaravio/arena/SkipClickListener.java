/*
 * Skip button: sets skipped and speed 0, so frames stop waiting and no sounds play, then removes
 * the panel.
 */
package com.quaravio.arena;

import android.view.View;

final class SkipClickListener implements View.OnClickListener {
	
	final GameActivity activity;
	
	SkipClickListener(GameActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View v) {
		activity.skipped = true;
		activity.speed = 0;
		activity.panel.setVisibility(View.GONE);	
	}
}
