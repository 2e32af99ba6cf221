/*
 * Checks the daily alarm from end to end. enableDailyAlarmIfLinked schedules a daily RTC_WAKEUP
 * repeating alarm only while notices are enabled in NotifySettings. Firing that alarm runs
 * ArenaService through the receiver, and the service posts a notification only once the server
 * holds mail that arrived after the player left. The mail is sent by a second player through the
 * social call, using the signed-in player's key.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quaravio.util.NotifySettings;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

public class AlarmNoticeTest extends GameTest {
	@Test
	public void theDailyAlarmStartsTheServiceWhichPostsANoticeOfNewMails() throws Exception {
		MainActivity main = createPlayer(startGame());
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		// leaving the game sets the alarm (the exit dialog then ends the process), unless notices are off
		NotifySettings.getInstance().setNotifyEnabled(false);
		main.enableDailyAlarmIfLinked();
		// With notices disabled, the call schedules nothing.
		assertNull(alarms.getNextScheduledAlarm());
		NotifySettings.getInstance().setNotifyEnabled(true);
		main.enableDailyAlarmIfLinked();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The repeat interval must be exactly one day.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		main.finish();

		// with no mail since the player left, the service posts nothing; after a mail it posts a notice
		fireAndRunService(alarm, app);
		assertEquals(0, notices.size());
		String[] login = SocialSteps.savedLogin();
		// The key is taken from a Player built from the saved login and addresses the mail that
		// "Caller" then sends.
		String key = new SocialSteps.Player(login[0], login[1], false).key;
		new SocialSteps.Player("Caller").call("social", 5, new JSONObject().put("KEY", key));
		fireAndRunService(alarm, app);
		assertEquals(1, notices.size());
		Notification notice = notices.getNotification(1321047);
		// The notice text is the formatted content string with a count of 1, for the one new mail.
		assertEquals(app.getString(R.string.txt_msg_notification_content, 1),
				notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	/** The alarm's broadcast reaches ArenaReceiver, which starts ArenaService; the host then runs the service. */
	static void fireAndRunService(ShadowAlarmManager.ScheduledAlarm alarm, Application app) throws Exception {
		// Sending the alarm's pending intent and idling the main looper delivers the broadcast.
		// Robolectric only records services that are started, so the service is checked to be
		// ArenaService, built and started by hand, and the test waits until it stops itself, which
		// marks the end of its work.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(ArenaService.class.getName(), start.getComponent().getClassName());
		ArenaService service = Robolectric.buildService(ArenaService.class, start).create().startCommand(0, 1).get();
		waitFor(() -> shadowOf(service).isStoppedBySelf());
	}
}
