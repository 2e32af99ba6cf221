/*
 * Walks one signed-in player through the account screen, one step after another. The steps are a
 * top-up from offer points, a rename that also sets a password, a password change, three settings
 * toggles, and the top-up history. Each step checks what the screen shows and what the server
 * holds, through avatar lookups and fresh server logins; a login returns 0 on success, and 102 is
 * asserted for the old password. The steps depend on each other: the password change starts from
 * the rename's password, and the history expects exactly the record from the first step.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.request.AccountStore;
import com.quaravio.request.RequestUtils;

import org.junit.Test;

public class AccountTest extends GameTest {
	@Test
	public void renamesChangesThePasswordTogglesSettingsAndListsTopUps() throws Exception {
		MainActivity main = createPlayer(startGame());
		// offer points credited by the ad wall make one top-up record
		main.onBalanceChanged(30);
		waitFor(() -> main.getString(R.string.txt_msg_topup_ok).equals(SignInSteps.shownMessage()));
		closeMessage();
		assertEquals(530, game().getCurrentGame().getGold());
		main.findViewById(R.id.info_detail).performClick();
		AccountActivity account = follow(main, AccountActivity.class);
		waitFor(() -> !account.loadingDialog.isShowing());

		// rename: the first name and password of the account
		account.findViewById(R.id.name).performClick();
		// The rename dialog uses et1 for the new name and psw/psw1 for the password and its
		// repeat.
		submitProfile(account, "Ravi", "sun2024x");
		waitFor(() -> SignInSteps.shownMessage() != null);
		assertEquals(account.getString(R.string.txt_msg_suc_name), SignInSteps.shownMessage());
		closeMessage();
		assertEquals("Ravi", ((TextView) account.findViewById(R.id.tv_name)).getText().toString());
		assertNotNull(server.getAvatar("Ravi"));
		// A fresh login under the new name with the MD5 of the new password returning 0 shows the
		// server stored both.
		assertEquals(0, SignInSteps.serverLogin(server.getUrl(), "Ravi", RequestUtils.md5("sun2024x")));
		// a named account is renamed only once
		account.findViewById(R.id.name).performClick();
		// On a second click the refusal is shown at once, and no form opens.
		assertEquals(account.getString(R.string.txt_error_can_modify_name_only_once), SignInSteps.shownError());
		SignInSteps.shownDialogWith(R.id.iv_close).findViewById(R.id.iv_close).performClick();

		// password: old, new and its repeat
		account.findViewById(R.id.password).performClick();
		// In the password dialog the same fields take the old password, then the new one twice.
		submitProfile(account, "sun2024x", "moon2024x");
		waitFor(() -> SignInSteps.shownMessage() != null);
		assertEquals(account.getString(R.string.txt_msg_suc_pw), SignInSteps.shownMessage());
		closeMessage();
		assertEquals(0, SignInSteps.serverLogin(server.getUrl(), "Ravi", RequestUtils.md5("moon2024x")));
		// The old hash is now refused with 102, so the server replaced it rather than adding a
		// second password.
		assertEquals(102, SignInSteps.serverLogin(server.getUrl(), "Ravi", RequestUtils.md5("sun2024x")));
		// The locally stored credential value also holds the new hash.
		assertEquals(RequestUtils.md5("moon2024x"), AccountStore.loadCredentials(account).getValue());

		// settings: each toggle flips its stored setting
		SharedPreferences settings = account.getSharedPreferences("settings", 0);
		// The current values are read with default true so the check works whatever the starting
		// state; each click must invert its value. The sayings toggle is inside a dialog that
		// opens first.
		boolean sound = settings.getBoolean("sound", true);
		boolean notify = settings.getBoolean("notify", true);
		boolean funny = settings.getBoolean("funny", true);
		account.findViewById(R.id.sound_On_or_Off).performClick();
		account.findViewById(R.id.notify_On_or_Off).performClick();
		account.findViewById(R.id.funny_saying).performClick();
		Dialog sayings = SignInSteps.shownDialogWith(R.id.fs_play_or_not);
		sayings.findViewById(R.id.fs_play_or_not).performClick();
		// Passing the old value as the default means a missing key reads as unchanged and fails
		// the check.
		assertEquals(!sound, settings.getBoolean("sound", sound));
		assertEquals(!notify, settings.getBoolean("notify", notify));
		assertEquals(!funny, settings.getBoolean("funny", funny));
		sayings.findViewById(R.id.close).performClick();

		// top-up history: the record of the 30 points
		account.findViewById(R.id.topup_history).performClick();
		// The records are loaded before the dialog shows, so the test waits for it.
		waitFor(() -> SignInSteps.shownDialogWith(R.id.topup_recs) != null);
		ListView records = (ListView) SignInSteps.shownDialogWith(R.id.topup_recs).findViewById(R.id.topup_recs);
		assertEquals(1, records.getAdapter().getCount());
		TextView detail = (TextView) records.getAdapter().getView(0, null, records).findViewById(R.id.detail);
		// The single record describes the 30 points credited in the first step.
		assertEquals("30 gold topped up", detail.getText().toString());
	}

	/**
	 * Fills the profile dialog with the same value in both password fields and submits. The dialog
	 * must close and the loading dialog open at once, which shows the request went out.
	 */
	private static void submitProfile(AccountActivity account, String first, String password) {
		Dialog d = SignInSteps.shownDialogWith(R.id.et1);
		((EditText) d.findViewById(R.id.et1)).setText(first);
		((EditText) d.findViewById(R.id.psw)).setText(password);
		((EditText) d.findViewById(R.id.psw1)).setText(password);
		d.findViewById(R.id.submit).performClick();
		assertFalse(d.isShowing());
		assertTrue(account.loadingDialog.isShowing());
	}

	/**
	 * Confirms the shown message and waits until none is shown, so a later wait for shownMessage()
	 * != null cannot pass on the old one.
	 */
	private static void closeMessage() {
		SignInSteps.shownDialogWith(R.id.confirm).findViewById(R.id.confirm).performClick();
		waitFor(() -> SignInSteps.shownMessage() == null);
	}
}
