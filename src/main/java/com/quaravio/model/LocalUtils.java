/*
 * Wraps one private SharedPreferences file that holds the data version and the saved login, plus
 * helpers that read the device id and the app's version name. Each preference method calls setupSp
 * first, so any context can be passed, and the first one opens the file for all later calls.
 */
package com.quaravio.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Local operation to get information stored in sharepreference
 *
 */
public class LocalUtils {
	
	private static final int CURRENT_VERSION = 1;
	private static final String DATA_VERSION = "version";
	//clean data first
	private static final String INITIAL = "data";
	
	private static final String SETTING_NAME = "arena";
	private static final String USER_NAME = "name";
	private static final String PASSWORD = "pwd";
	

	/**
	 * Cached for the life of the process; once it is set, contexts passed later are not used to
	 * reopen it.
	 */
	private static SharedPreferences static_sp = null;
	
	public static final void setupSp(Context ctx) {
		if(static_sp == null) {
			static_sp = ctx.getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
		}
	}
	
	public static final boolean hasInitialed(Context ctx) {
		setupSp(ctx);
		// A leftover "data" key is deleted whenever it is found and plays no part in the result.
		if(static_sp.contains(INITIAL)) {
			SharedPreferences.Editor editor = static_sp.edit();
			editor.remove(INITIAL);
			editor.commit();
		}
		// A missing version reads as -1, so a fresh install returns false until setInitialed
		// stores 1.
		int version = static_sp.getInt(DATA_VERSION, -1);
		return version >= CURRENT_VERSION;
	}
	
	public static final void setInitialed(Context ctx) {
		setupSp(ctx);
		SharedPreferences.Editor editor = static_sp.edit();
		editor.putInt(DATA_VERSION, CURRENT_VERSION);
		editor.commit();
	}
	
	public static NameValuePair getLoginUser(Context ctx) {
		NameValuePair pair = null;
		setupSp(ctx);
		if(static_sp.contains(USER_NAME)) {
			String key = static_sp.getString(USER_NAME, "");
			// The password can be null here because logout removes only the password and keeps the
			// name, so callers then get a pair with a null value.
			String val = static_sp.getString(PASSWORD, null);
			pair = new BasicNameValuePair(key, val);
		}
		return pair;
	}
	
	public static void userLogin(String username, String password, Context ctx) {
		setupSp(ctx);
		SharedPreferences.Editor editor = static_sp.edit();
		editor.putString(USER_NAME, username);
		editor.putString(PASSWORD, password);
		editor.commit();
	}
	
	public static void logout(Context ctx) {
		setupSp(ctx);
		SharedPreferences.Editor editor = static_sp.edit();
		editor.remove(PASSWORD);
		editor.commit();
	}
	
	public static String getDeviceId(Context ctx) {
		TelephonyManager phoneMgr=(TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return phoneMgr.getDeviceId();
	}
	
	public static String getVersion(Context ctx) {
		// This is returned when the package lookup fails; String.valueOf turns a null versionName
		// into the text "null".
		String versionName = "0.0";
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return String.valueOf(versionName);
	}
}
