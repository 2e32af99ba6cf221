/*
 * Drives the guild screens through the real activities against the test server that GameTest
 * provides. One test checks the founding rules in order: a guest must first fill in a profile, a
 * level below 20 is refused, and a name another guild holds is refused. The other test checks that
 * a refused war declaration does not stop the war search. Both read dialog text through shown(),
 * so they work whichever of the two dialog layouts appeared.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuildRulesTest extends GameTest {
	/** The text of the latest message (txt) or error (tv_err) dialog. */
	static String shown() {
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt);
		// findViewById gives null when the latest dialog has no txt view, and then the error
		// layout's tv_err is read instead.
		if (message == null) {
			message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_err);
		}
		return message.getText().toString();
	}

	@Test
	public void aGuestIsAskedForAProfileALowLevelCannotFoundAGuildAndATakenNameIsRefused() throws Exception {
		// startGame with createPlayer leaves a guest on the main screen, and the guest's generated
		// name is kept to fill the profile form later.
		MainActivity main = createPlayer(startGame());
		String name = game().getCurrentGame().getName();
		main.findViewById(R.id.createdGuild).performClick();
		// A guest with no profile is asked to change the name first, and the confirm button on
		// that message opens the profile form.
		assertEquals(main.getString(R.string.txt_msg_modifyName), shown());
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// the profile form refuses a name with a slash itself
		Dialog form = SignInSteps.shownDialogWith(R.id.et1);
		((EditText) form.findViewById(R.id.et1)).setText("Ra/vi");
		((EditText) form.findViewById(R.id.psw)).setText("secret1");
		((EditText) form.findViewById(R.id.psw1)).setText("secret1");
		form.findViewById(R.id.submit).performClick();
		assertEquals(main.getString(R.string.txt_error_invalid_name), shown());
		ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
		// what is typed stays through a heartbeat that brings news; the password makes it VIP 1, still below level 20
		((EditText) form.findViewById(R.id.et1)).setText(name);
		SocialSteps.Player warden = new SocialSteps.Player("Warden");
		warden.call("social", 26, new JSONObject().put("WMM", "Hello arena"));
		// Idling the main looper for 31 seconds lets the periodic heartbeat run, and it fetches
		// the Warden's message sent just before.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		waitFor(() -> game().getWallet().getMessages().size() > 0);
		// The heartbeat that brought news must not close or rebuild the open form.
		assertTrue(form.isShowing());
		form.findViewById(R.id.submit).performClick();
		waitFor(() -> game().getCurrentGame().getVip() == 1);
		main.findViewById(R.id.createdGuild).performClick();
		// VIP 1 alone does not reach level 20, so founding is still refused.
		assertEquals(main.getString(R.string.txt_msg_unable_createGroup), shown());

		// at level 20, a name that another guild holds is refused; back on the main screen there is no guild to open
		warden.call("group", 11, new JSONObject().put("NAME", "Guards").put("CAT", 1));
		// Logging in again after the server raises the level makes the client load level 20, and
		// follow returns the new main screen that the login starts.
		server.setLevel(name, 20);
		game().sendLogin(name, "secret1", true);
		MainActivity again = follow(main, MainActivity.class);
		again.findViewById(R.id.createdGuild).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.group_name2)).setText("Guards");
		d.findViewById(R.id.create).performClick();
		// The name check happens on the server, so the test waits for its refusal rather than
		// asserting at once.
		ItemSteps.waitForDialog(again.getString(R.string.txt_error_group_name_exists));
		// Restart and start replay a return to the main screen, and the guild button still offers
		// creation because no guild was made.
		new Instrumentation().callActivityOnRestart(again);
		new Instrumentation().callActivityOnStart(again);
		assertEquals(again.getString(R.string.txt_msg_create_guild),
				((TextView) again.findViewById(R.id.tv_createGuild)).getText().toString());
	}

	@Test
	public void aRefusedDeclarationOfWarLeavesTheSearchWorking() throws Exception {
		ViewGroupActivity page = GuildPageTest.createGuild(GuildPageTest.founder(), "Few");
		// The listener check matters because war_declare gets its click handler only once the
		// guild's data has arrived.
		waitFor(() -> page.gameManager.lookupFeature(page.groupId) != null && page.findViewById(R.id.war_declare).hasOnClickListeners());
		page.findViewById(R.id.tab_war).performClick();
		page.findViewById(R.id.war_declare).performClick();
		// A fresh guild with only its founder has too few members to declare war.
		assertEquals(page.getString(R.string.txt_msg_object_number_not_enough), shown());
		Dialog refusal = ShadowDialog.getLatestDialog();
		refusal.findViewById(R.id.iv_close).performClick();

		page.findViewById(R.id.war_search).performClick();
		// The search must open a new dialog with a name field, not hand back the closed refusal.
		assertEquals(true, ShadowDialog.getLatestDialog() != refusal && ShadowDialog.getLatestDialog().findViewById(R.id.et_name) != null);
	}
}
