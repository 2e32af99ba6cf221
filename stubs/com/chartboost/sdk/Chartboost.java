// Stand-in for the Chartboost ads SDK (none is served by a registry here): ads are off, nothing is shown.
package com.chartboost.sdk;

import android.app.Activity;

public final class Chartboost {
	public static void startWithAppId(Activity activity, String appId, String appSignature) {
	}

	public static void onCreate(Activity activity) {
	}

	public static void onStart(Activity activity) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onStop(Activity activity) {
	}

	public static void onDestroy(Activity activity) {
	}

	/** No interstitial is ever open, so the back press is never taken. */
	public static boolean onBackPressed() {
		return false;
	}

	public static void showInterstitial(String location) {
	}
}
