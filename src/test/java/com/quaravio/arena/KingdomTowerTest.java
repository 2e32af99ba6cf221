package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KingdomTowerTest extends GameTest {
	@Test
	public void showsAFloorsFighterAndChallengesItInAFightWithHim() {
		createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		KingdomTowerActivity tower = Robolectric.buildActivity(KingdomTowerActivity.class).setup().get();
		ListView list = (ListView) tower.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 10);
		shadowOf(list).populateItems();
		String floor = ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString().split("  ")[1];

		list.getChildAt(0).performClick();
		ListView attrs = (ListView) tower.kingdomDialog.findViewById(R.id.list);
		// floor 1 is a level 2 fighter: strength 12, agility 12, speed 12, hp 120
		assertEquals(12, ((AttributeItem) attrs.getAdapter().getItem(0)).value);
		assertEquals(120, ((AttributeItem) attrs.getAdapter().getItem(3)).value);
		tower.kingdomDialog.findViewById(R.id.challenge).performClick();
		FightingActivity fight = follow(tower, FightingActivity.class);
		assertEquals(floor, ((TextView) fight.findViewById(R.id.defender_name)).getText().toString());
		FightSteps.Screen screen = FightSteps.show(fight);
		fight.findViewById(R.id.skip).performClick();
		waitFor(() -> screen.shows(fight.getString(R.string.txt_msg_tap_to_exit)));
		fight.surfaceDestroyed(screen);
		waitFor(() -> server.getAvatar(me).optInt("ENGY") == 9 && game().getTowers() != null);
		assertEquals(9, game().getCurrentGame().getEnergy());
		assertEquals(fight.replayRecord.getArena().isWon() ? 2 : 1, server.getAvatar(me).optInt("TWS"));
	}
}
