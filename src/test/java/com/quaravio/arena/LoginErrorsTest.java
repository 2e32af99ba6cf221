package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.quaravio.request.RequestUtils;

import org.junit.Test;

public class LoginErrorsTest extends GameTest {
	@Test
	public void anEmptyFieldIsRefusedAtHomeAndServerRefusalsShowTheirMessage() {
		server.createAccount("Tess", RequestUtils.md5("tess2024"), 1);
		EnterGameActivity enter = startGame();
		enter.findViewById(R.id.login).performClick();
		LoginActivity login = follow(enter, LoginActivity.class);
		EditText name = (EditText) login.findViewById(R.id.username);
		EditText psw = (EditText) login.findViewById(R.id.psw);

		// an empty name: the form's own check answers, nothing is sent
		psw.setText("tess2024");
		login.findViewById(R.id.login).performClick();
		// The check is local, so the error is there at once with no wait.
		assertEquals(login.getString(R.string.txt_error_name_empty), SignInSteps.shownError());
		closeError();
		// a typed empty password is refused too
		name.setText("Tess");
		// An explicit empty text, not just an untouched field.
		psw.setText("");
		login.findViewById(R.id.login).performClick();
		assertEquals(login.getString(R.string.txt_error_psw_empty), SignInSteps.shownError());
		closeError();

		// a wrong password: the server's ERR 102, shown as its message; no login
		psw.setText("wrong999");
		login.findViewById(R.id.login).performClick();
		// The server's answer arrives later, so the dialog has to be waited for.
		waitFor(() -> SignInSteps.shownError() != null);
		assertEquals(login.getString(R.string.txt_error_psw_incorrect), SignInSteps.shownError());
		closeError();
		// an unknown name: ERR 101
		name.setText("Nobody");
		psw.setText("tess2024");
		login.findViewById(R.id.login).performClick();
		waitFor(() -> SignInSteps.shownError() != null);
		assertEquals(login.getString(R.string.txt_error_user_not_exist), SignInSteps.shownError());
		// The login screen stays open and no player name is set.
		assertFalse(login.isFinishing());
		assertNull(game().getCurrentGame().getName());
	}

	/** Closes the error dialogs: the enter screen below shows the server's refusals too. */
	private static void closeError() {
		// A refusal can leave more than one error dialog open, so they are closed until none
		// shows.
		while (SignInSteps.shownError() != null) {
			SignInSteps.shownDialogWith(R.id.iv_close).findViewById(R.id.iv_close).performClick();
			waitFor(() -> true);
		}
	}
}
