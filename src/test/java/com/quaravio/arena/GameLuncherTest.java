/*
 * Tests the game launcher against a local social server that holds one user. Before each test the
 * platform's preferences are pointed at that server, which is stopped after each test; signIn logs
 * the user in and waits until the account manager holds an account. The tests cover starting the
 * saved game account into the main screen, changing the platform password from the header, and the
 * launcher ending the process when nobody is signed in.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.dallevel.app.AppCache;
import com.dallevel.stub.SocialServer;
import com.quaravio.request.AccountStore;
import com.quaravio.request.RequestUtils;

import java.security.Permission;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The platform launcher, started by the host once alice is signed in to the platform (the social stand-in). */
public class GameLuncherTest extends GameTest {
	private SocialServer social;

	@Before
	public void pointThePlatformAtItsStandIn() throws Exception {
		social = new SocialServer();
		social.start();
		social.addUser("u1", "alice", "pw");
		// commit writes the settings synchronously, so they are stored before the test body builds
		// any activity.
		AppCache.getInstance().getSharedPreferences("dallevel_env", 0).edit().putBoolean("local", true)
				.putString("local_url", social.getUrl()).commit();
	}

	static void signIn() {
		AppCache app = AppCache.getInstance();
		app.getNetClient().login("alice", "pw");
		waitFor(() -> app.getAccountManager().getAccount() != null);
	}

	@After
	public void stopSocial() {
		social.stop();
	}

	@Test
	public void startLogsInTheSavedAccountMatchesTheDataAndOpensTheMainScreen() {
		signIn();
		// The same md5 digest is stored on the server and saved locally, so a login with the saved
		// credentials matches the account.
		server.createAccount("Tess", RequestUtils.md5("tess2024"), 1);
		AccountStore.saveCredentials("Tess", RequestUtils.md5("tess2024"), AppCache.getInstance());
		GameLuncherActivity luncher = Robolectric.buildActivity(GameLuncherActivity.class).setup().get();
		// The header shows the platform user, while the other field shows the saved game account.
		assertEquals("alice", ((TextView) luncher.findViewById(R.id.name)).getText().toString());
		assertEquals("Tess", ((TextView) luncher.findViewById(R.id.currunt_name)).getText().toString());
		luncher.findViewById(R.id.start).performClick();
		MainActivity main = follow(luncher, MainActivity.class);
		assertEquals("Tess", ((TextView) main.findViewById(R.id.tv_name)).getText().toString());
		// the login and matching progress is closed once the main screen opens
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			assertFalse(d.isShowing());
		}
	}

	@Test
	public void theHeaderChangesThePlatformPasswordOnlyWithTheRightOldOne() {
		signIn();
		GameLuncherActivity luncher = Robolectric.buildActivity(GameLuncherActivity.class).setup().get();
		luncher.findViewById(R.id.header_bg).performClick();
		ChangePasswordDialogHolder form = luncher.passwordDialog;
		form.oldPasswordInput.setText("pv");
		form.newPasswordInput.setText("knight42");
		form.confirmPasswordInput.setText("knight42");
		form.submitButton.performClick();
		// a wrong old password: the server's error is shown and the form is open again
		waitFor(() -> form.loadingLayout.getVisibility() == View.GONE);
		assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
		assertTrue(form.dialog.isShowing());
		assertEquals("pw", social.getUser("u1").password);

		form.oldPasswordInput.setText("pw");
		form.submitButton.performClick();
		waitFor(() -> !form.dialog.isShowing());
		assertEquals("knight42", social.getUser("u1").password);
		// After a successful change the launcher drops its dialog holder.
		assertNull(luncher.passwordDialog);
	}

	@Test
	public void withNoPlatformUserTheLauncherClosesTheGame() {
		// the launcher ends the process (System.exit) when nobody is signed in to the platform
		SecurityManager host = System.getSecurityManager();
		// This manager allows everything except exit, which it turns into a SecurityException
		// carrying the status, so the test can catch System.exit instead of the JVM stopping.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		ActivityController<GameLuncherActivity> start = Robolectric.buildActivity(GameLuncherActivity.class);
		try {
			start.setup();
			fail("the game went on");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so that other tests run under the previous manager even if the
			// assertion fails.
			System.setSecurityManager(host);
		}
		// The activity still exists after the caught exit and must be finishing.
		assertTrue(start.get().isFinishing());
	}
}
