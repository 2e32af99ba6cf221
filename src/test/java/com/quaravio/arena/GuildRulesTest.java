package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.app.Instrumentation;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class GuildRulesTest extends GameTest {
	/** The text of the latest message (txt) or error (tv_err) dialog. */
	static String shown() {
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt);
		if (message == null) {
			message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_err);
		}
		return message.getText().toString();
	}

	@Test
	public void aGuestIsAskedForAProfileALowLevelCannotFoundAGuildAndATakenNameIsRefused() throws Exception {
		MainActivity main = createPlayer(startGame());
		String name = game().getCurrentGame().getName();
		main.findViewById(R.id.createdGuild).performClick();
		assertEquals(main.getString(R.string.txt_msg_modifyName), shown());

		// with a password (VIP 1) but below level 20
		game().sendAccountCreate(name, "secret1");
		waitFor(() -> game().getCurrentGame().getVip() == 1);
		main.findViewById(R.id.createdGuild).performClick();
		assertEquals(main.getString(R.string.txt_msg_unable_createGroup), shown());

		// at level 20, a name that another guild holds is refused; back on the main screen there is no guild to open
		new SocialSteps.Player("Warden").call("group", 11, new JSONObject().put("NAME", "Guards").put("CAT", 1));
		server.setLevel(name, 20);
		game().sendEncodedPair(name, "secret1", true);
		MainActivity again = follow(main, MainActivity.class);
		again.findViewById(R.id.createdGuild).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.group_name2)).setText("Guards");
		d.findViewById(R.id.create).performClick();
		ItemSteps.waitForDialog(again.getString(R.string.txt_error_group_name_exists));
		new Instrumentation().callActivityOnRestart(again);
		new Instrumentation().callActivityOnStart(again);
		assertEquals(again.getString(R.string.txt_msg_create_guild),
				((TextView) again.findViewById(R.id.tv_createGuild)).getText().toString());
	}

	@Test
	public void aRefusedDeclarationOfWarLeavesTheSearchWorking() throws Exception {
		ViewGroupActivity page = GuildPageTest.createGuild(GuildPageTest.founder(), "Few");
		waitFor(() -> page.gameManager.lookupFeature(page.groupId) != null && page.findViewById(R.id.war_declare).hasOnClickListeners());
		page.findViewById(R.id.tab_war).performClick();
		page.findViewById(R.id.war_declare).performClick();
		assertEquals(page.getString(R.string.txt_msg_object_number_not_enough), shown());
		Dialog refusal = ShadowDialog.getLatestDialog();
		refusal.findViewById(R.id.iv_close).performClick();

		page.findViewById(R.id.war_search).performClick();
		assertEquals(true, ShadowDialog.getLatestDialog() != refusal && ShadowDialog.getLatestDialog().findViewById(R.id.et_name) != null);
	}
}
