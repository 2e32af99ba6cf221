/*
 * Callback for the uploading indicator started by UploadReplayRunnable: onShown marks the fight
 * activity's game over, and onHidden shows the upload-failure error.
 */
package com.quaravio.arena;

final class UploadReplayCallback extends ProgressCallback {

	final UploadReplayRunnable uploadRunnable;
	
	UploadReplayCallback(UploadReplayRunnable r, BaseActivity activity) {
		super(activity);
		uploadRunnable = r;
	}

	@Override
	public final void onShown() {
		uploadRunnable.activity.gameOver = true;
	}

	@Override
	public final void onHidden() {
		uploadRunnable.activity.showErrorMessage(uploadRunnable.activity.getString(
				R.string.txt_error_upload_fail), true);
	}

}
