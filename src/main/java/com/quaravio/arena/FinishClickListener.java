package com.quaravio.arena;

import android.view.View;

/**
 * Completes the current activity.
 */
final class FinishClickListener implements View.OnClickListener {
	
	/**
	 * Activity that handles the finish.
	 */
	final BaseActivity activity;
	
	/**
	 * Constructs a finish click listener.
	 * 
	 * @param activity the activity that uses the listener
	 */
	FinishClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		// Ends only this activity, not the process.
		activity.finish();
	}
}
