package com.dallevel.tools;

import android.content.SharedPreferences;

import com.dallevel.app.AppCache;
import com.dallevel.net.Gender;

/**
 * Remembers the last known name, picture and gender of other users, one preferences entry per
 * field ("uid.name", "uid.pic", "uid.gender"). Values a partial parse did not carry (null) leave
 * the old entry.
 */
public class UserCache {
	private static final UserCache instance = new UserCache();

	public static UserCache getInstance() {
		return instance;
	}

	public void save(String uid, String name, String pic, Gender gender) {
		// Without a uid there is no key to store under.
		if (uid == null) {
			return;
		}
		SharedPreferences.Editor editor = AppCache.getInstance().getSharedPreferences("dallevel_users", 0).edit();
		if (name != null) {
			editor.putString(uid + ".name", name);
		}
		if (pic != null) {
			editor.putString(uid + ".pic", pic);
		}
		// Unknown never overwrites a known gender.
		if (gender != null && gender != Gender.Unknown) {
			editor.putString(uid + ".gender", gender.name());
		}
		// apply changes the in-memory preferences at once and writes to disk in the background.
		editor.apply();
	}
}
