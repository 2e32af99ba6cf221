/*
 * Runnable run on the UI thread after setup that makes the game's HP panel visible.
 */
package com.quaravio.arena;

import android.view.View;

final class ShowHpPanelTask implements Runnable {
	
	final GameActivity activity;
	
	ShowHpPanelTask(GameActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.findViewById(R.id.hp_panel).setVisibility(View.VISIBLE);
	}
}
