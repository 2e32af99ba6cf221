package com.dallevel.app;

import android.app.Activity;

/**
 * Delegate of an app's launcher screen (DalleVelActivity).
 */
public class LauncherDelegate extends AppDelegate {

	public LauncherDelegate(Activity activity) {
		// Behaves as AppDelegate; its type marks the delegate of a launcher screen.
		super(activity);
	}
}
