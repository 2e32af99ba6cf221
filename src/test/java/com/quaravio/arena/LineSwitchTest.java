package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.quaravio.request.AccountStore;
import com.quaravio.request.RequestUtils;
import com.quaravio.request.ServerLineManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LineSwitchTest extends GameTest {
	@Test
	public void aLineThatCannotBeReachedIsLeftForTheOtherAndTheSavedAccountLogsInThere() throws Exception {
		server.createAccount("Lina", RequestUtils.md5("lina2024"), 1);
		AccountStore.saveCredentials("Lina", RequestUtils.md5("lina2024"), RuntimeEnvironment.getApplication());
		// the remembered line is dead; the main line is the stand-in
		String dead = "http://127.0.0.1:" + SignInSteps.closedPort() + "/";
		// commit writes synchronously, so startGame reads the dead line.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("lastUrl", dead)
				.commit();
		// mainUrl is static and must be set before startGame tries its lines.
		ServerLineManager.mainUrl = server.getUrl();

		// the automatic login fails with an I/O error (-100): network message, and the line switches
		EnterGameActivity enter = startGame();
		assertEquals(enter.getString(R.string.txt_error_network), SignInSteps.shownError());
		// After the failure the current line is the server's URL.
		assertEquals(server.getUrl(), ServerLineManager.getInstance().getCurrentUrl());
		// The error is closed first, or the login button click would not reach the screen.
		SignInSteps.shownDialogWith(R.id.iv_close).findViewById(R.id.iv_close).performClick();

		// the login form offers the saved account, and its stored password goes out as it is
		enter.findViewById(R.id.login).performClick();
		LoginActivity login = follow(enter, LoginActivity.class);
		// The saved name fills the form; no password is typed.
		assertEquals("Lina", ((EditText) login.findViewById(R.id.username)).getText().toString());
		login.findViewById(R.id.login).performClick();
		waitFor(() -> login.isFinishing());
		follow(enter, MainActivity.class);
		assertEquals("Lina", game().getCurrentGame().getName());
		// the line that worked is remembered
		assertEquals(server.getUrl(),
				RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).getString("lastUrl", null));
	}
}
