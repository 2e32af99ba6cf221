package com.quaravio.arena;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quaravio.request.RequestUtils;
import com.quaravio.stub.GameServer;

import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the backpack, upgrade, forge, shop, skill and pet tests. */
final class ItemSteps {
	/**
	 * Holds static steps only; it is never instantiated.
	 */
	private ItemSteps() {
	}

	/** Makes an account (unless one of that name is there) holding the bag items "kind:id:count" and logs in to it from the start screen. */
	static MainActivity login(GameServer server, String name, String... items) {
		// An existing account is reused, and the items are added to what it already holds.
		if (server.getAvatar(name) == null) {
			// The server keeps the md5 of the password, while the form below types it plain.
			server.createAccount(name, RequestUtils.md5("secret1"), 1);
		}
		for (String item : items) {
			// For example, "9:1:3" gives item "9:1" a count of 3. Fewer than three parts throws
			// ArrayIndexOutOfBoundsException, and a non-numeric count throws
			// NumberFormatException.
			String[] p = item.split(":");
			server.giveItem(name, p[0] + ":" + p[1], Integer.parseInt(p[2]));
		}
		EnterGameActivity enter = GameTest.startGame();
		enter.findViewById(R.id.login).performClick();
		LoginActivity login = GameTest.follow(enter, LoginActivity.class);
		((EditText) login.findViewById(R.id.username)).setText(name);
		((EditText) login.findViewById(R.id.psw)).setText("secret1");
		login.findViewById(R.id.login).performClick();
		// MainActivity is started from the enter screen, so following it only works once the login
		// screen is closing.
		GameTest.waitFor(() -> login.isFinishing());
		return GameTest.follow(enter, MainActivity.class);
	}

	/** The text of the dialog shown last if it is a message or an error, else null. */
	static String dialogText() {
		Dialog d = ShadowDialog.getLatestDialog();
		TextView t = d == null ? null : d.findViewById(R.id.txt);
		// tv_err is tried only when a dialog exists but has no txt view.
		t = t != null || d == null ? t : d.findViewById(R.id.tv_err);
		return t == null ? null : t.getText().toString();
	}

	/** Waits until the dialog shown last holds the given text. */
	static void waitForDialog(String text) {
		// A dismissed dialog stays the latest one, so its text alone would match too early.
		GameTest.waitFor(() -> text.equals(dialogText()) && ShadowDialog.getLatestDialog().isShowing());
	}

	/** Clicks a view as a player can: only when it is shown and enabled. */
	static void tap(View v) {
		// performClick would also fire on a hidden or disabled view, which a player could not tap.
		assertTrue(v.isShown() && v.isEnabled());
		v.performClick();
	}

	/** Presses OK on the dialog shown last. */
	static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
	}
}
