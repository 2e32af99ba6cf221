/*
 * Handles any message by waiting until the activity's running flag drops. It then starts the next
 * intent and finishes the splash.
 */
package com.garvonor.android.splash;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class FinishHandler	extends Handler {

	final GradualSplashActivity activity;

	FinishHandler(GradualSplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		while (activity.running) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException ex) {
				// do nothing
			}
		}
		Intent mainIntent = activity.getNextIntent();
		// A null next intent just closes the splash.
		if (mainIntent != null) {
			activity.startActivity(mainIntent);
		}
		activity.finish();
	}
}
