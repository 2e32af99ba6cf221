/*
 * Logs in through the typed form and checks that padding around the name is dropped and that the
 * account name and the md5 of the password are stored for the next start.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.quaravio.request.AccountStore;
import com.quaravio.request.RequestUtils;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginTest extends GameTest {
	@Test
	public void aTypedAccountLogsInAndIsKeptForTheNextStart() {
		server.createAccount("Tess", RequestUtils.md5("tess2024"), 1);
		EnterGameActivity enter = startGame();
		enter.findViewById(R.id.login).performClick();
		LoginActivity login = follow(enter, LoginActivity.class);
		((EditText) login.findViewById(R.id.username)).setText(" Tess ");
		((EditText) login.findViewById(R.id.psw)).setText("tess2024");
		login.findViewById(R.id.login).performClick();
		waitFor(() -> login.isFinishing());
		follow(enter, MainActivity.class);

		assertEquals("Tess", game().getCurrentGame().getName());
		// the typed password goes out and is kept in the server's (md5) form
		NameValuePair saved = AccountStore.loadCredentials(RuntimeEnvironment.getApplication());
		assertEquals("Tess", saved.getName());
		assertEquals(RequestUtils.md5("tess2024"), saved.getValue());
	}
}
