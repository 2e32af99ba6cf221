// Stand-in for the GCM client library's GCMBaseIntentService (not served by a registry here): as the
// library's base does, it hands the intents the host delivers to the service's callbacks, a registration
// to onRegistered (or onUnregistered, onError) and a received message to onMessage. No push service
// exists, so nothing is delivered by itself.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	@Override
	public final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String action = intent.getAction();
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			onMessage(context, intent);
		} else if ("com.google.android.c2dm.intent.REGISTRATION".equals(action)) {
			// the registration id is kept where the library keeps it, for the unregistration
			SharedPreferences prefs = context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
			String id = intent.getStringExtra("registration_id");
			if (id != null) {
				prefs.edit().putString("regId", id).commit();
				onRegistered(context, id);
			} else if (intent.getStringExtra("unregistered") != null) {
				String old = prefs.getString("regId", "");
				prefs.edit().remove("regId").commit();
				onUnregistered(context, old);
			} else {
				onError(context, intent.getStringExtra("error"));
			}
		}
	}
}
