package com.quaravio.arena;

/**
 * Allows canceling the loading in process.
 */
final class ShowCancelableRunnable implements Runnable {
	
	/**
	 * Activity that loading is running in.
	 */
	final BaseActivity activity;
	
	/**
	 * Creates a runnable to make the loading cancelable.
	 * 
	 * @param activity activity where the loading is running in
	 */
	ShowCancelableRunnable(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final void run() {
		// The dialog is made cancelable only while it is showing. The callback is notified either
		// way.
		if (activity.loadingDialog != null
				&& activity.loadingDialog.isShowing()) {
			activity.loadingDialog.setCancelable(true);
		}
		if (activity.loadingCallback != null) {
			activity.loadingCallback.onShown();
		}					
	}
}
