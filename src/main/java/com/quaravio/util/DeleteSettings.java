package com.quaravio.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists the one-time flag telling that the old data folder has been wiped
 */
public final class DeleteSettings {

	/**
	 * Lazily created singleton with no locking. It shares the "settings" file with SoundSettings.
	 */
	private static DeleteSettings obj;
	/**
	 * Mirrors the stored "delete" key once load has run. It is false before that.
	 */
	private boolean deleteEnabled;
	private SharedPreferences prefs;

	private DeleteSettings() {
	}

	public static DeleteSettings getInstance() {
		if (DeleteSettings.obj == null) {
			DeleteSettings.obj = new DeleteSettings();
		}

		return DeleteSettings.obj;
	}

	public final boolean isDeleteEnabled() {
		return deleteEnabled;
	}

	/**
	 * Must run before enableDelete, because prefs is null until then. The flag defaults to false.
	 */
	public final void load(Context context) {
		// Mode 0 is MODE_PRIVATE.
		prefs = context.getSharedPreferences("settings", 0);
		deleteEnabled = prefs.getBoolean("delete", false);
	}

	public final void enableDelete() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("delete", true);
		// commit writes synchronously. Before load, prefs is null and this throws
		// NullPointerException.
		editor.commit();
		this.deleteEnabled = true;
	}
}
