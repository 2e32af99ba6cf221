/*
 * Replays an uploaded fight in which each lineup carries two pets with the same id, and checks the
 * heroes' hp bars afterwards. Both profiles are parsed from server avatars with a "PEX" array
 * added, then simulated and uploaded as the rival. The test opens the replay from the mail, skips
 * it to its end, and recomputes the expected hp from the record with hpLeft.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import com.quaravio.model.PlayerProfile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class FightPetsReplayTest extends GameTest {
	@Test
	public void aFightWithTwoPetsOfOneKindOnEachSideReplaysAndTheBarsShowTheHeroesHp() throws Exception {
		MainActivity main = createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		server.createAccount("Bob", "pw", server.getAvatar(me).getInt("SKIN"));
		// both lineups bring two wolves: pet nodes share their key, the pet id
		JSONArray wolves = new JSONArray().put(new JSONObject().put("ID", 1)).put(new JSONObject().put("ID", 1));
		PlayerProfile bob = new PlayerProfile();
		bob.parseFields(server.getAvatar("Bob").put("PEX", wolves));
		PlayerProfile player = new PlayerProfile();
		player.parseFields(server.getAvatar(me).put("PEX", wolves));
		JSONObject record = new JSONObject(FightSteps.upload(server, "Bob", "pw", bob, player));

		FightSteps.openFightMail(main, 1).findViewById(R.id.confirm).performClick();
		FightingActivity fight = follow(main, FightingActivity.class);
		FightSteps.Screen screen = FightSteps.show(fight);
		fight.findViewById(R.id.skip).performClick();
		waitFor(() -> screen.shows(fight.getString(R.string.txt_msg_tap_to_exit)));
		fight.surfaceDestroyed(screen);
		assertEquals(hpLeft(record, "ATKHP", "a_0"), fight.attackerUnits);
		assertEquals(hpLeft(record, "DEFHP", "d_0"), fight.defenderUnits);
	}

	/** The hero's hp less the hurts (action 10) the record books to him. */
	private static int hpLeft(JSONObject record, String hp, String hero) throws Exception {
		// The side's hp array holds strings, so its first entry is parsed. Each action 10 row
		// whose "R" names the hero subtracts its "P": hp 100 with hits of 30 and 80 reaches -10
		// and is clamped to 0.
		int left = Integer.parseInt(record.getJSONArray(hp).getString(0));
		JSONArray lst = record.getJSONArray("LST");
		for (int i = 0; i < lst.length(); i++) {
			JSONObject a = lst.getJSONObject(i);
			if (a.getString("R").equals(hero) && a.getInt("A") == 10) {
				left -= Integer.parseInt(a.getString("P"));
			}
		}
		return Math.max(0, left);
	}
}
