/*
 * Runnable posted to the UI thread that shows the no-replay error message through the game
 * activity.
 */
package com.quaravio.arena;

final class ShowErrorTask implements Runnable {
	
	final GameActivity activity;
	
	ShowErrorTask(GameActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		activity.showErrorMessage(activity.getString(R.string.txt_error_no_replay), true);	
	}
}
