/*
 * Keeps the sound on/off flag in memory and under the "sound" key of the shared "settings"
 * preferences, defaulting to on. load must run before setSoundEnabled, which commits the new value
 * and then updates the cached flag.
 */
package com.quaravio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists user settings for sound
 */
public final class SoundSettings {

	private static SoundSettings obj;
	private boolean soundEnabled;
	private SharedPreferences prefs;

	private SoundSettings() {
	}

	public static SoundSettings getInstance() {
		if (SoundSettings.obj == null) {
			SoundSettings.obj = new SoundSettings();
		}

		return SoundSettings.obj;
	}

	public final boolean isSoundEnabled() {
		return soundEnabled;
	}

	public final void load(Context context) {
		prefs = context.getSharedPreferences("settings", 0);
		soundEnabled = prefs.getBoolean("sound", true);
	}

	public final void setSoundEnabled(boolean soundEnabled) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("sound", soundEnabled);
		editor.commit();
		this.soundEnabled = soundEnabled;
	}
}
