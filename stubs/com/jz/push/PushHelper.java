// Stand-in for the vendor's push client (com.jz.push.PushHelper; its push server can't be had here): one
// instance, and push is on once a registration has been recorded. It pushes nothing by itself.
package com.jz.push;

import android.content.Context;
import android.content.Intent;

public final class PushHelper {
	private static final PushHelper instance = new PushHelper();

	private volatile String registrationId;

	public static PushHelper getInstance() {
		return instance;
	}

	public static boolean isEnabled(Context context) {
		return instance.registrationId != null;
	}

	public void onRegistration(boolean registered, String registrationId) {
		this.registrationId = registered ? registrationId : null;
	}

	/** The vendor's server is not there to be told of the message; the game shows it itself. */
	public void handleMessage(Context context, Intent intent) {
	}
}
