package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.TextView;

import com.quaravio.request.AccountStore;

import org.junit.Test;

public class SessionExpiryTest extends GameTest {
	/**
	 * Expiry is survived only while a password is saved. Without one, the expiry message is what
	 * the player sees.
	 */
	@Test
	public void anExpiredSessionLogsInAgainSilentlyAndResendsOrElseSaysSo() {
		MainActivity main = createPlayer(startGame());
		main.findViewById(R.id.info_detail).performClick();
		AccountActivity account = follow(main, AccountActivity.class);
		waitFor(() -> !account.loadingDialog.isShowing());

		// ERR 1: the saved account logs in again and the history request is sent once more
		server.expireSessions();
		account.findViewById(R.id.topup_history).performClick();
		waitFor(() -> SignInSteps.shownDialogWith(R.id.topup_recs) != null);
		Dialog history = SignInSteps.shownDialogWith(R.id.topup_recs);
		// The empty-history text appears only if the resent request got through after the silent
		// login.
		assertEquals(account.getString(R.string.txt_error_no_topup_record),
				((TextView) history.findViewById(R.id.empty_topup)).getText().toString());
		assertNull(SignInSteps.shownError());
		// The history dialog is closed so the later null check cannot find this one.
		history.findViewById(R.id.close_topup).performClick();

		// without a saved password there is no way back in: the expiry is shown
		AccountStore.clearPassword(account);
		server.expireSessions();
		account.findViewById(R.id.topup_history).performClick();
		waitFor(() -> SignInSteps.shownError() != null);
		assertEquals(account.getString(R.string.txt_error_session_expired), SignInSteps.shownError());
		assertNull(SignInSteps.shownDialogWith(R.id.topup_recs));
	}
}
