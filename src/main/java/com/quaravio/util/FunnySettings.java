package com.quaravio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists user settings for playing the funny sayings after a fight
 */
public final class FunnySettings {

	/**
	 * Lazily created singleton with no locking. It shares the "settings" file with SoundSettings.
	 */
	private static FunnySettings obj;
	private boolean funny;
	private SharedPreferences prefs;

	private FunnySettings() {
	}

	public static FunnySettings getInstance() {
		if (FunnySettings.obj == null) {
			FunnySettings.obj = new FunnySettings();
		}

		return FunnySettings.obj;
	}

	public final boolean isFunny() {
		return funny;
	}

	/**
	 * Must run before setFunny, because prefs is null until then. Funny sayings default to
	 * enabled.
	 */
	public final void load(Context context) {
		prefs = context.getSharedPreferences("settings", 0);
		// Defaults to true when the key has never been written.
		funny = prefs.getBoolean("funny", true);
	}

	public final void setFunny(boolean funny) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("funny", funny);
		// commit writes synchronously on the calling thread. The field changes only after the
		// write returns.
		editor.commit();
		this.funny = funny;
	}
}
