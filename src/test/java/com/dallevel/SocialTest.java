package com.dallevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dallevel.app.AppCache;
import com.dallevel.stub.SocialServer;
import com.quaravio.arena.GameTest;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * Runs the SDK screens against the stand-in social server: alice (u1) is signed in through the
 * app's NetClient on the SDK's local line, which points at the stand-in. bob (u2) is her friend,
 * carol (u3) has asked her to be friends, and alice owns the group "Knights" (g1) with bob in it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class SocialTest {
	protected SocialServer server;
	protected AppCache app;
	protected SocialServer.Group knights;

	@Before
	public void signIn() throws Exception {
		server = new SocialServer();
		server.start();
		server.addUser("u1", "alice", "pw");
		server.addUser("u2", "bob", "pw");
		server.addUser("u3", "carol", "pw");
		server.relate("u1", "u2", 4, 4);
		server.relate("u1", "u3", 1, 8);
		knights = server.addGroup("g1", "Knights", "u1");
		knights.members.put("u2", 5L);
		app = (AppCache) RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the local flag and the URL are stored before login
		// reads them and the sign-in goes to this server.
		app.getSharedPreferences("dallevel_env", 0).edit().putBoolean("local", true)
				.putString("local_url", server.getUrl()).commit();
		app.getNetClient().login("alice", "pw");
		// In paused looper mode the login reply arrives only while the main looper runs, so the
		// test waits for the account instead of checking at once.
		waitFor(() -> app.getAccountManager().getAccount() != null);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper, letting NetClient's worker talk to the stand-in, until cond holds. */
	public static void waitFor(BooleanSupplier cond) {
		GameTest.waitFor(cond);
	}

	/** Starts a screen as the host would, with the given intent. */
	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Takes the screen that from started, checks the host resolves it to screen, and starts it. */
	public <T extends Activity> T follow(Activity from, Class<T> screen) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// If nothing resolves the intent, resolveActivity gives null and this line throws instead
		// of failing the assertion.
		assertEquals(screen.getName(), app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		// The copy keeps the action and the extras of the started intent; only the target class is
		// made explicit.
		return start(screen, new Intent(next).setClassName(app, screen.getName()));
	}
}
