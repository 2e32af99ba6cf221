/*
 * Checks the fight mail's title and the taunts shown when its replay ends, once for a fight the
 * rival wins and once for one he loses. Both sides set their win and lose taunts first: the player
 * through the game, the rival by a direct post. Each uploaded attack adds one mail, so the mail
 * count passed to replay grows from 1 to 2, and each time the winner's win taunt and the loser's
 * lose taunt must be the visible ones.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class FightTauntTest extends GameTest {
	@Test
	public void theFightMailIsTitledByItsOutcomeAndTheWinnersAndLosersTauntsShowAtTheEndOfItsReplay() throws Exception {
		MainActivity main = createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		server.createAccount("Bob", "pw", server.getAvatar(me).getInt("SKIN"));
		game().sendAvatarStats("Me won", "Me lost");
		// The player's taunts are not on the server at once, so the fights are simulated only
		// after the avatar holds them.
		waitFor(() -> "Me won".equals(server.getAvatar(me).optString("WFS")));
		FightSteps.rivalSays(server, "Bob", "pw", "Bob won", "Bob lost");

		// the attacker (left) wins, then the defender (right)
		FightSteps.rivalAttacks(server, "Bob", "pw", true);
		FightingActivity fight = replay(main, 1, "Attack lost");
		assertEquals(new HashSet<String>(Arrays.asList("Bob won", "Me lost")), taunts(fight));
		assertEquals("Bob won", fight.winFsMe.getText().toString());

		FightSteps.rivalAttacks(server, "Bob", "pw", false);
		fight = replay(main, 2, "Attack repelled");
		assertEquals(new HashSet<String>(Arrays.asList("Me won", "Bob lost")), taunts(fight));
		assertEquals("Me won", fight.winFsOther.getText().toString());
	}

	/** Opens the newest fight mail, titled so, and plays its replay to its end, when the taunts show. */
	private static FightingActivity replay(MainActivity main, int mails, String title) {
		Dialog mail = FightSteps.openFightMail(main, mails);
		assertEquals(title, ((TextView) mail.findViewById(R.id.title)).getText().toString());
		mail.findViewById(R.id.confirm).performClick();
		FightingActivity fight = follow(main, FightingActivity.class);
		FightSteps.Screen screen = FightSteps.show(fight);
		fight.findViewById(R.id.skip).performClick();
		// The replay's end is taken to be the moment exactly two taunt views are visible.
		waitFor(() -> taunts(fight).size() == 2);
		fight.surfaceDestroyed(screen);
		return fight;
	}

	/**
	 * Collects the texts of the visible taunt views among the four; being a set, two equal texts
	 * would count once.
	 */
	private static Set<String> taunts(FightingActivity fight) {
		Set<String> shown = new HashSet<String>();
		for (TextView v : new TextView[] { fight.winFsMe, fight.loseFsMe, fight.winFsOther, fight.loseFsOther }) {
			if (v.getVisibility() == View.VISIBLE) {
				shown.add(v.getText().toString());
			}
		}
		return shown;
	}
}
