/*
 * Run on the UI thread by finishGame to show the uploading-replay indicator, wired to an
 * UploadReplayCallback that reaches back to this runnable's activity.
 */
package com.quaravio.arena;

final class UploadReplayRunnable implements Runnable {

	final BaseFightReplayActivity activity;

	UploadReplayRunnable(BaseFightReplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.showLoadingThen(
				activity.getString(R.string.txt_msg_uploading_replay),
				new UploadReplayCallback(this, activity));
	}
	
}
