/*
 * Tests the push service on its own, under the plain Robolectric runner rather than GameTest. The
 * first test calls showNotification directly: the text becomes the ticker, a TS string sets the
 * time, a missing TS gives the current time, and empty text shows nothing. The second test hands
 * intents to the service as the host would, through `deliver`: a RECEIVE push shows nothing until
 * a REGISTRATION intent has been handled.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	@Test
	public void aPushIsShownOnlyWithTextAndItsTimeDefaultsToNow() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notices = shadowOf(manager);
		// The service is only created, which is enough to call showNotification directly.
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();

		// what an enabled push shows: the text, at TS or, without TS, now
		long before = System.currentTimeMillis();
		service.showNotification(app, new Intent().putExtra("TXT", "come back"));
		Notification shown = notices.getNotification(1);
		assertEquals("come back", shown.tickerText.toString());
		assertTrue(shown.when >= before && shown.when <= System.currentTimeMillis());
		service.showNotification(app, new Intent().putExtra("TXT", "later").putExtra("TS", "1234567"));
		// The second push replaces the first under the same notification id, 1.
		assertEquals(1234567L, notices.getNotification(1).when);
		manager.cancelAll();
		// After clearing the notifications, an empty text must leave none.
		service.showNotification(app, new Intent().putExtra("TXT", ""));
		assertEquals(0, notices.size());
	}

	@Test
	public void aPushTheHostDeliversIsShownWhileRegistered() {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowNotificationManager notices = shadowOf(manager);
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("TXT", "come back").putExtra("TS", "1234567");

		// before a registration push is off
		deliver(push);
		assertEquals(0, notices.size());

		deliver(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));
		deliver(push);
		assertEquals("come back", notices.getNotification(1).tickerText.toString());
		assertEquals(1234567L, notices.getNotification(1).when);
	}

	/** The host starts the service with the intent; waits until its worker has handled it. */
	private static void deliver(Intent intent) {
		// startCommand passes flags 0 and start id 1, which hands the intent to the service.
		ServiceController<GCMIntentService> controller = Robolectric.buildService(GCMIntentService.class, intent).create()
				.startCommand(0, 1);
		// The intent is handled on the service's worker looper, read from its private field, so
		// that looper rather than the main one must be idled.
		Looper worker = ReflectionHelpers.getField(controller.get(), "mServiceLooper");
		shadowOf(worker).idle();
		// Destroying the service makes the next `deliver` build a fresh instance.
		controller.destroy();
	}
}
