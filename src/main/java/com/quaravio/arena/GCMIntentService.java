/*
 * Receives push messaging callbacks. Registration and unregistration are passed on, with a flag,
 * to the PushHelper singleton when one exists. An incoming message is handled only if PushHelper
 * reports push as enabled for the context: it goes to the helper and is then shown as a system
 * notification built from the intent's extras.
 */
package com.quaravio.arena;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.jz.push.PushHelper;

public class GCMIntentService extends GCMBaseIntentService {
	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i("GCMIntentService", "onRegistered");
		if (PushHelper.getInstance() != null) {
			PushHelper.getInstance().onRegistration(true, registrationId);
		}
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		if (PushHelper.isEnabled(context)) {
			if (PushHelper.getInstance() != null) {
				PushHelper.getInstance().handleMessage(context, intent);
			}
			showNotification(context, intent);
		}
	}

	@Override
	protected void onUnregistered(Context context, String regId) {
		Log.i("GCMIntentService", "onUnregistered");
		if (PushHelper.getInstance() != null) {
			PushHelper.getInstance().onRegistration(false, regId);
		}
	}

	@Override
	protected void onError(Context context, String errorId) {

	}

	/**
	 * A missing or empty "TXT" extra means no notification.
	 */
	protected void showNotification(Context context, Intent intent) {
		String txt = intent.getStringExtra("TXT");
		if (txt == null || txt.equals("")) {
			return;
		}
		// A push without a "TS" extra is shown with the current time.
		String ts = intent.getStringExtra("TS");
		// "TS" is read as epoch milliseconds; a value that is not a number makes Long.parseLong
		// throw.
		long now = ts == null ? System.currentTimeMillis() : Long.parseLong(ts);

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification noti = new Notification(R.drawable.icon, txt, now);

		// Auto-cancel removes the notification once it is tapped.
		noti.flags = Notification.FLAG_AUTO_CANCEL;

		// The pattern alternates off and on times in milliseconds: start at once, vibrate 100,
		// pause 200, vibrate 300.
		long[] vibrate = { 0, 100, 200, 300 };
		noti.vibrate = vibrate;
		noti.defaults |= Notification.DEFAULT_LIGHTS;

		// Tapping opens this package's launch activity; FLAG_UPDATE_CURRENT reuses any existing
		// PendingIntent with the same request code.
		PendingIntent contentIntent = PendingIntent
				.getActivity(
						context,
						R.string.app_name,
						getPackageManager().getLaunchIntentForPackage(
								getPackageName()),
						PendingIntent.FLAG_UPDATE_CURRENT);
		noti.setLatestEventInfo(this, getString(R.string.app_name), txt,
				contentIntent);
		// A fixed id makes each new push replace the previous notification instead of stacking.
		int id = 1;
		nm.notify(id, noti);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("GCMIntentService", "onCreate");
	}

}
