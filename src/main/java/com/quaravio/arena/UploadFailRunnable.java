/*
 * Posted through handler2 by onRemoved: hides the loading indicator, shows the upload-failure
 * error, and clears restarted.
 */
package com.quaravio.arena;

final class UploadFailRunnable implements Runnable {

	final BaseFightReplayActivity activity;

	UploadFailRunnable(BaseFightReplayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.hideLoading();
		activity.showErrorMessage(activity.getString(R.string.txt_error_upload_fail), true);
		activity.restarted = false;
	}
	
}
