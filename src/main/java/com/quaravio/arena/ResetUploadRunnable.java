/*
 * Run on the UI thread from onAdded: hides the loading indicator and clears the activity's
 * restarted flag.
 */
package com.quaravio.arena;

final class ResetUploadRunnable implements Runnable {

	final BaseFightReplayActivity activity;
	
	ResetUploadRunnable(BaseFightReplayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		activity.hideLoading();
		activity.restarted = false;
	}
	
}
