package com.quaravio.arena;

import android.view.View;

/**
 * Exits the application.
 */
final class ExitClickListener implements View.OnClickListener {
	
	/**
	 * Activity that creates the exit listener.
	 */
	final BaseActivity activity;
	
	/**
	 * Constructs a base click listener for exits.
	 * 
	 * @param activity the activity that creates the listener
	 */
	ExitClickListener(BaseActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View v) {
		// The daily alarm is handled before finishing. System.exit then ends the whole process,
		// not just this activity.
		activity.enableDailyAlarmIfLinked();
		activity.finish();
		System.exit(0);
	}
}
