/*
 * Checks the account screen's name form. Five entries are refused by the form itself: each shows
 * its own error, the form stays open and no loading dialog appears. A sixth entry uses a name the
 * server already holds; that error comes back from the server only after a round trip. Through all
 * six, the avatar keeps its old name.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.quaravio.request.RequestUtils;

import org.junit.Test;

public class AccountRulesTest extends GameTest {
	@Test
	public void theNameFormRefusesWeakOrMismatchedPasswordsAndTheServerATakenName() throws Exception {
		// Registering "Taken" first makes the last submission collide with an existing account.
		server.createAccount("Taken", RequestUtils.md5("taken2024"), 1);
		MainActivity main = createPlayer(startGame());
		String name = game().getCurrentGame().getName();
		main.findViewById(R.id.info_detail).performClick();
		AccountActivity account = follow(main, AccountActivity.class);
		// The account screen shows a loading dialog while it loads, and the name row is clicked
		// only after that dialog has closed.
		waitFor(() -> !account.loadingDialog.isShowing());
		account.findViewById(R.id.name).performClick();
		Dialog form = SignInSteps.shownDialogWith(R.id.et1);

		assertRefused(account, form, "Ra/vi", "sun2024x", "sun2024x", R.string.txt_error_invalid_name);
		assertRefused(account, form, "Ravi", "abcdefgh", "abcdefgh", R.string.txt_error_psw_contains_number_letter);
		assertRefused(account, form, "Ravi", "abc123", "abc123", R.string.txt_error_psw_too_easy);
		assertRefused(account, form, "Ravi", "xRavi2024", "xRavi2024", R.string.txt_error_psw_not_contains_name);
		assertRefused(account, form, "Ravi", "sun2024x", "sun2024y", R.string.txt_error_incompatible_psw);
		// After the five local refusals, the server still stores the avatar under its old name.
		assertNotNull(server.getAvatar(name));

		// a name somebody has: the server's ERR 104, shown as its message; the name stays
		fill(form, "Taken", "sun2024x", "sun2024x");
		// Unlike the local refusals, this error appears only after the request has gone to the
		// server, so the test waits for it.
		waitFor(() -> SignInSteps.shownError() != null);
		assertEquals(account.getString(R.string.txt_error_user_duplicate), SignInSteps.shownError());
		assertNotNull(server.getAvatar(name));
		assertEquals(name, game().getCurrentGame().getName());
	}

	/**
	 * Types the name, password and repeat into the form's three fields and submits. Both kinds of
	 * check use it.
	 */
	private static void fill(Dialog form, String first, String password, String repeat) {
		((EditText) form.findViewById(R.id.et1)).setText(first);
		((EditText) form.findViewById(R.id.psw)).setText(password);
		((EditText) form.findViewById(R.id.psw1)).setText(repeat);
		form.findViewById(R.id.submit).performClick();
	}

	/** A refusal of the form itself: its message, the form stays open and nothing goes out. */
	private static void assertRefused(AccountActivity account, Dialog form, String first, String password,
			String repeat, int message) {
		fill(form, first, password, repeat);
		// The error is read straight after the click, with no wait, so it must come from the
		// form's own check and not from a request.
		assertEquals(account.getString(message), SignInSteps.shownError());
		assertTrue(form.isShowing());
		assertTrue(account.loadingDialog == null || !account.loadingDialog.isShowing());
		// Closing the error dialog and waiting until no error is shown means the next call reads
		// only its own message.
		SignInSteps.shownDialogWith(R.id.iv_close).findViewById(R.id.iv_close).performClick();
		waitFor(() -> SignInSteps.shownError() == null);
	}
}
