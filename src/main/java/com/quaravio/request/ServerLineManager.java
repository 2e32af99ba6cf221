package com.quaravio.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

/**
 * Singleton created on first getInstance. It tracks which of the two lines is in use and remembers
 * it in the "settings" preferences.
 */
public final class ServerLineManager
{
	public static ServerLineManager getInstance()
	{
		if (instance == null)
			instance = new ServerLineManager();
		return instance;
	}

	public final String getCurrentUrl()
	{
		// Read the remembered line on first use when no screen has loaded the settings yet.
		if (this.currentUrl == null) loadSettings(BaseSyncManager.startNext());
		return this.currentUrl;
	}

	// The web page on the current line, signed in with the game and operator keys.
	public final String buildUrl(String gmKey, String gmPwd, String opKey)
	{
		return Uri.parse(getCurrentUrl() + "web").buildUpon()
				.appendQueryParameter("GM_KEY", gmKey)
				.appendQueryParameter("GM_PPWD", gmPwd)
				.appendQueryParameter("OP_KEY", opKey).build().toString();
	}

	public final void loadSettings(Context context)
	{
		this.prefs = context.getSharedPreferences("settings", 0);
		// Falls back to the main line when no line has been saved.
		this.currentUrl = this.prefs.getString("lastUrl", mainUrl);
	}

	/**
	 * prefs is only set by loadSettings, so that must have run first.
	 */
	public final void saveLastUrl(String url)
	{
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putString("lastUrl", url);
		editor.commit();
	}

	public static String mainUrl = "http://mainline.example/";
	public static String backupUrl = "http://backupline.example/arena/";

	private String currentUrl;
	private SharedPreferences prefs;

	private ServerLineManager()
	{
	}

	public final void connectMainLine()
	{
		// The current line is saved even when it is the backup, so a restart resumes on it until
		// the checker confirms the main line.
		saveLastUrl(this.currentUrl);
		// While on the backup line, probe the main line in the background.
		if (this.currentUrl.equals(backupUrl))
		{
			Log.d("LineManager", "connectMainLine");
			Thread checker = new MainLineChecker(this);
			checker.start();
		}
	}

	public final void switchLine()
	{
		Log.d("LineManager", "switchLine");
		// Any URL other than main, including a saved one that matches neither, switches to main.
		if (this.currentUrl.equals(mainUrl))
			this.currentUrl = backupUrl;
		else
			this.currentUrl = mainUrl;
	}

	private static ServerLineManager instance;
}
