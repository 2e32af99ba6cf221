/*
 * Routes game messages: 0 shows the panel for two seconds, 1 calls showResult, 2 calls
 * restartGame, and other codes are ignored.
 */
package com.quaravio.arena;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class GameHandler extends Handler {
	
	final GameActivity activity;
	
	private Runnable hidePanelTask = new HidePanelTask(this);
	
	GameHandler(GameActivity activity) {
		this.activity = activity;
	}
	
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// Cancelling the pending hide restarts the two-second timer on each message 0.
			removeCallbacks(hidePanelTask);
			activity.panel.setVisibility(View.VISIBLE);
			postDelayed(hidePanelTask, 2000);
			break;
		case 1:
			activity.showResult();
			break;
		case 2:
			activity.restartGame();
			break;
		}
	}
}
