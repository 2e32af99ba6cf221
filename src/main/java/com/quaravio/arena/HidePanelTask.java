/*
 * Runnable posted by GameHandler that hides the game's control panel while keeping its layout
 * space.
 */
package com.quaravio.arena;

import android.view.View;

final class HidePanelTask implements Runnable {
	
	final GameHandler gh;
	
	HidePanelTask(GameHandler gh) {
		this.gh = gh;
	}
	
	public final void run() {
		gh.activity.panel.setVisibility(View.INVISIBLE);
	}
}
