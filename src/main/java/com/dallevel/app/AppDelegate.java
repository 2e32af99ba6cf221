package com.dallevel.app;

import android.app.Activity;

/**
 * What an SDK screen asks of the app it runs in: the app's id on the platform and its signed-in
 * session (the DataStore, which restores the last signed-in account at start).
 */
public class AppDelegate {
	protected final Activity activity;

	public AppDelegate(Activity activity) {
		this.activity = activity;
	}

	public String getAppId() {
		// createServerConfig is called again on every lookup.
		return ((AppCache) activity.getApplication()).createServerConfig().getAppId();
	}

	public DataStore getSession() {
		return ((AppCache) activity.getApplication()).getAccountManager();
	}
}
