/*
 * Keeps the notification on/off flag and time in memory and in the shared "settings" preferences,
 * which SoundSettings also uses. load must run before either setter, since the setters write
 * through the preferences it opens.
 */
package com.quaravio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists user settings for notifications
 */
public final class NotifySettings {

	private static NotifySettings instance;
	private boolean notifyEnabled;
	private long notifyTime;
	private SharedPreferences prefs;

	private NotifySettings() {
	}

	public static NotifySettings getInstance() {
		if (NotifySettings.instance == null) {
			NotifySettings.instance = new NotifySettings();
		}

		return NotifySettings.instance;
	}

	public final long getNotifyTime() {
		return this.notifyTime;
	}

	public final boolean isNotifyEnabled() {
		return this.notifyEnabled;
	}

	public final void load(Context context) {
		this.prefs = context.getSharedPreferences("settings", 0);
		// Defaults are enabled and a time of 0 when nothing was saved.
		this.notifyEnabled = this.prefs.getBoolean("notify", true);
		this.notifyTime = this.prefs.getLong("notify_time", 0L);
	}

	public final void setNotifyEnabled(boolean notify) {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("notify", notify);
		// commit writes synchronously before the cached value changes.
		editor.commit();
		this.notifyEnabled = notify;
	}

	public final void setNotifyTime(long notifyTime) {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putLong("notify_time", notifyTime);
		editor.commit();
		this.notifyTime = notifyTime;
	}
}
