package com.quaravio.arena;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see the README): under Robolectric it starts the stand-in game server, points
 * the app at it, launches the manifest's launcher screen and follows the screens it starts, printing
 * each screen and what it shows.
 */
public class StartRun extends GameTest {
	@Test
	public void run() throws Exception {
		System.out.println("game server (stand-in): " + server.getUrl());
		// The launcher comes from the manifest, so the run starts whatever screen is declared
		// there.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		show(splash);
		((SplashActivity) splash).surfaceCreated(new BitmapSurface());
		EnterGameActivity enter = follow(splash, EnterGameActivity.class);
		waitFor(() -> !enter.loadingDialog.isShowing());
		show(enter);
		enter.findViewById(R.id.create).performClick();
		CreateAvatarActivity create = follow(enter, CreateAvatarActivity.class);
		show(create);
		create.findViewById(R.id.create).performClick();
		// The create screen finishes once the avatar is made, and the enter screen then starts the
		// main one.
		waitFor(() -> create.isFinishing());
		show(follow(enter, MainActivity.class));
	}

	private static void show(Activity screen) {
		StringBuilder shown = new StringBuilder();
		texts(screen.getWindow().getDecorView(), shown);
		System.out.println("screen " + screen.getClass().getSimpleName() + ":" + shown);
	}

	private static void texts(View view, StringBuilder shown) {
		// A view that is not visible is skipped along with all its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out so the output lists only what is seen.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			shown.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), shown);
			}
		}
	}
}
