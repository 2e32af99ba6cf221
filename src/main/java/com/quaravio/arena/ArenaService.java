/*
 * Runs in the background without binding. On creation it loads the server line and notification
 * settings, then starts a NoticeFetchThread that is given this service. showNotification posts a
 * notice that opens SplashActivity when tapped.
 */
package com.quaravio.arena;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quaravio.request.ServerLineManager;
import com.quaravio.util.NotifySettings;

/**
 * Service that fetches arena notices in the background and posts
 * notifications for them.
 */
public class ArenaService extends Service {
	
	NotificationManager notificationManager;

	/**
	 * Replaces the previous arena notification with a new one that opens the app.
	 */
	static void showNotification(ArenaService service, CharSequence title, CharSequence text) {
		// The fixed id 1321047 is used for both cancel and notify, so each new notice replaces the
		// previous one.
		service.notificationManager.cancel(1321047);
		Intent intent = new Intent(service, SplashActivity.class);
		Notification notification = new Notification(R.drawable.msg, service.getString(R.string.app_name),
				System.currentTimeMillis());
		// 16 is Notification.FLAG_AUTO_CANCEL, so a tap removes the notice; defaults 1 is
		// DEFAULT_SOUND, and intent flag 536870912 is FLAG_ACTIVITY_SINGLE_TOP.
		notification.flags = 16;
		notification.defaults = 1;
		notification.audioStreamType = -1;
		intent.setFlags(536870912);
		notification.setLatestEventInfo(service, title, text, PendingIntent.getActivity(service, 0, intent, 0));
		service.notificationManager.notify(1321047, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		ServerLineManager.getInstance().loadSettings(this);
		NotifySettings.getInstance().load(this);
		new NoticeFetchThread(this).start();
	}
}
