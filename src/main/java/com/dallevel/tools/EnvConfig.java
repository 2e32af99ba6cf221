package com.dallevel.tools;

import android.content.SharedPreferences;

import com.dallevel.app.AppCache;

/**
 * Saved choice of the social server line: the target line from the ServerConfig, or a local line
 * whose base URL is kept in the same preferences ("local_url").
 */
public class EnvConfig {
	private static final EnvConfig instance = new EnvConfig();

	public static EnvConfig getInstance() {
		return instance;
	}

	private SharedPreferences prefs() {
		// Mode 0 is MODE_PRIVATE. The preferences are fetched on each call, so no stale copy is
		// kept here.
		return AppCache.getInstance().getSharedPreferences("dallevel_env", 0);
	}

	public boolean isLocal() {
		return prefs().getBoolean("local", false);
	}

	public void setLocal(boolean local) {
		// commit writes to disk before it returns.
		prefs().edit().putBoolean("local", local).commit();
	}

	/**
	 * Base URL of the local line; the default is the dallevel_local_url string.
	 */
	public String getLocalUrl() {
		// Only a stored local_url entry overrides the resource default.
		return prefs().getString("local_url",
				AppCache.getInstance().getString(com.dallevel.R.string.dallevel_local_url));
	}

	/**
	 * Drops a changed local URL; the line choice itself is kept, since a line switch resets too.
	 */
	public void reset() {
		prefs().edit().remove("local_url").commit();
	}
}
