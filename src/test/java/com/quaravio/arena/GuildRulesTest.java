package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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
}
