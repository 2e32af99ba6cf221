package com.quaravio.arena;

/**
 * Hides the dialog showing progress of ongoing process.
 */
final class HideProgressRunnable implements Runnable {
	
	/**
	 * Activity that shows the loading.
	 */
	final BaseActivity activity;
	
	/**
	 * Constructs a hides progress runnable.
	 * 
	 * @param activity the activity that contains the loading
	 */
	HideProgressRunnable(BaseActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		// The dialog is dismissed only if it is showing. onHidden still runs even when no dialog
		// is shown.
		if (activity.loadingDialog != null
				&& activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (activity.loadingCallback != null) {
			activity.loadingCallback.onHidden();
		}					
	}
}
