/*
 * Returns the "channel" string from the app's own manifest meta-data, or null when the package
 * lookup fails.
 */
package com.dallevel.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's distribution channel from the application meta-data "channel".
 */
public class ManifestUtils {

	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none, and an absent "channel" key also
			// gives null.
			return info.metaData == null ? null : info.metaData.getString("channel");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
