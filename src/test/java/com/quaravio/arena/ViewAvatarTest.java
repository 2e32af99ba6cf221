package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ViewAvatarTest extends GameTest {
	@Test
	public void theAttackersPageOpensFromHisMailShowsHisSkillsAndAFriendRequestReachesTheServer() throws Exception {
		MainActivity main = createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		server.createAccount("Bob", "pw", server.getAvatar(me).getInt("SKIN"));
		FightSteps.rivalAttacks(server, "Bob", "pw", false);
		server.giveItem("Bob", "6:1", 1); // a fighting pet, the Wolf
		server.giveItem("Bob", "1:1", 1); // and a skill, Power Strike

		FightSteps.openFightMail(main, 1).findViewById(R.id.view_avtar).performClick();
		ViewAvatarActivity page = follow(main, ViewAvatarActivity.class);
		assertEquals("Bob", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.friend).getVisibility());
		assertNull(friendState(me, "Bob"));
		Gallery skills = (Gallery) page.findViewById(R.id.skill);
		assertEquals(1, skills.getAdapter().getCount());
		skills.performItemClick(skills.getAdapter().getView(0, null, skills), 0, 0);
		assertEquals("Power Strike", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.name)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		page.findViewById(R.id.friend).performClick();
		waitFor(() -> friendState(me, "Bob") != null);
		assertEquals(Integer.valueOf(2), friendState(me, "Bob"));
		assertEquals(Integer.valueOf(1), friendState("Bob", me));
	}

	/** The state of who's friend entry in owner's list on the server, as the game reads it. */
	private static Integer friendState(String who, String owner) {
		JSONArray frd = server.getAvatar(owner).optJSONArray("FRD");
		for (int i = 0; i < frd.length(); i++) {
			JSONObject f = frd.optJSONObject(i);
			if (who.equals(f.optJSONObject("AVA").optString("NAME"))) {
				return f.optInt("ST");
			}
		}
		return null;
	}
}
