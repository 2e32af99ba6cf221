// Stand-in for the vendor's push client (com.jz.push.PushHelper; its push server can't be had here):
// push is off, so no instance exists and messages are not handled.
package com.jz.push;

import android.content.Context;
import android.content.Intent;

public final class PushHelper {
	public static PushHelper getInstance() {
		return null;
	}

	public static boolean isEnabled(Context context) {
		return false;
	}

	public void onRegistration(boolean registered, String registrationId) {
	}

	public void handleMessage(Context context, Intent intent) {
	}
}
