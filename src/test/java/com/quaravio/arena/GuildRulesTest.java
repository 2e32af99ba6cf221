package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import android.app.Dialog;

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
	public void aGuestIsAskedForAProfileAndALowLevelCannotFoundAGuild() throws Exception {
		MainActivity main = createPlayer(startGame());
		main.findViewById(R.id.createdGuild).performClick();
		assertEquals(main.getString(R.string.txt_msg_modifyName), shown());

		// with a password (VIP 1) but below level 20
		game().sendAccountCreate(game().getCurrentGame().getName(), "secret1");
		waitFor(() -> game().getCurrentGame().getVip() == 1);
		main.findViewById(R.id.createdGuild).performClick();
		assertEquals(main.getString(R.string.txt_msg_unable_createGroup), shown());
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
