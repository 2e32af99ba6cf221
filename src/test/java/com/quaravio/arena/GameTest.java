package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.quaravio.request.BaseRequest;
import com.quaravio.request.ServerRequests;
import com.quaravio.stub.GameServer;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/**
 * Runs the app under Robolectric against the stand-in game server: the server listens on a loopback
 * port and the app is pointed at it through the "settings" preference "lastUrl", as a player's
 * saved line would be. Screens are followed the way the host starts them.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class GameTest {
	/**
	 * Created once per test class and reused by every test in it; stopServer clears it so the next
	 * class gets its own.
	 */
	protected static GameServer server;

	@Before
	public void pointAtServer() throws Exception {
		if (server == null) {
			server = new GameServer(0);
		}
		// commit() writes synchronously, so the address is saved before the test starts the first
		// screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
				.putString("lastUrl", server.getUrl()).commit();
	}

	/**
	 * Once the requests it started are answered, each test ends as the player logs out (the game's own logout), so the
	 * next test of the class starts as a fresh install, without the saved login and cached data.
	 */
	@After
	public void logOut() throws Exception {
		// A null from startNext skips both the wait and releaseSession, so the next test keeps
		// whatever session is saved.
		if (ServerRequests.startNext() == null) {
			return;
		}
		// The private static "worker" field, read by reflection, is non-null while a request is
		// running.
		Field worker = BaseRequest.class.getDeclaredField("worker");
		worker.setAccessible(true);
		// Waits at most 5 s for the request worker to finish and the main looper to go idle.
		// Unlike waitFor it does not fail on timeout, so the logout runs anyway.
		long end = System.currentTimeMillis() + 5000;
		while ((worker.get(null) != null || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		ServerRequests.releaseSession();
	}

	@AfterClass
	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/** Runs the main looper, letting the request worker and the other threads work, until cond holds. */
	public static void waitFor(BooleanSupplier cond) {
		// Fails the test after 20 s. In PAUSED looper mode, posted main-thread work runs only when
		// idle() is called, so every wait must keep idling the looper.
		long end = System.currentTimeMillis() + 20000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// The 5 ms sleep gives the worker and other background threads time to post their
				// results.
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// Wrapped because BooleanSupplier-based callers do not declare checked exceptions.
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until the screen starts another one, and starts that one as the host would. */
	public static <T extends Activity> T follow(Activity from, Class<T> screen) {
		final Activity a = from;
		// peek does not consume the intent; getNextStartedActivity below does, so a later follow
		// from the same screen sees the screen started after this one.
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails if the screen started some other screen than the one expected.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** Starts the launcher screen; the host gives the splash a surface to fade in on. */
	public static EnterGameActivity startGame() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Without a surface the splash never reaches its fade, so it never starts the next screen.
		splash.surfaceCreated(new BitmapSurface());
		EnterGameActivity enter = follow(splash, EnterGameActivity.class);
		// the data is unpacked on a worker thread; its end hides the loading dialog
		waitFor(() -> !enter.loadingDialog.isShowing());
		return enter;
	}

	/** From the start screen: creates a new player and opens the main screen. */
	public static MainActivity createPlayer(EnterGameActivity enter) {
		enter.findViewById(R.id.create).performClick();
		CreateAvatarActivity create = follow(enter, CreateAvatarActivity.class);
		create.findViewById(R.id.create).performClick();
		// The create screen finishes itself, but MainActivity is started from the enter screen, so
		// that is where the next follow looks.
		waitFor(() -> create.isFinishing());
		return follow(enter, MainActivity.class);
	}

	/** What a web view loading url with the Cookie header cookie (null: none) gets: "status page text". */
	public static String fetch(String url, String cookie) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		if (cookie != null) {
			c.setRequestProperty("Cookie", cookie);
		}
		int status = c.getResponseCode();
		// getInputStream throws for error statuses, so statuses of 400 and above read the error
		// stream. For example, a 404 gives "404 " followed by the body.
		InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
		return status + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	public static ServerRequests game() {
		ServerRequests requests = ServerRequests.getInstance();
		assertNotNull(requests);
		return requests;
	}

	/** A surface holder drawing into a bitmap: the host's screen for SurfaceView screens. */
	public static class BitmapSurface implements SurfaceHolder {
		/**
		 * A 480×320 frame; getSurfaceFrame must report the same size.
		 */
		protected final Bitmap bitmap = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);

		@Override
		public Canvas lockCanvas() {
			// Every lock wraps the same bitmap, so successive frames draw over each other and the
			// last one can be inspected.
			return new Canvas(bitmap);
		}

		@Override
		public Canvas lockCanvas(Rect dirty) {
			return lockCanvas();
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		@Override
		public void addCallback(Callback callback) {
		}

		@Override
		public void removeCallback(Callback callback) {
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Rect getSurfaceFrame() {
			return new Rect(0, 0, 480, 320);
		}

		@Override
		public Surface getSurface() {
			// There is no real Surface; screens drawing through this holder must use only
			// lockCanvas.
			return null;
		}
	}
}
