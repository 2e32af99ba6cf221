/*
 * Logs in a player made strong through the stub server and opens the tower. It then checks that a
 * floor's dialog lists its fighter's stats, that winning that floor's challenge leaves energy 9 on
 * both sides, and that the next floor then offers a challenge.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.quaravio.request.RequestUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class KingdomTowerTest extends GameTest {
	@Test
	public void showsAFloorsFighterAndAWonChallengeOpensTheNextFloor() {
		server.createAccount("King", RequestUtils.md5("secret1"), 1);
		// The large stats make the floor 1 fight a sure win.
		server.setStats("King", 5000, 500, 500, 500);
		ItemSteps.login(server, "King");
		KingdomTowerActivity tower = Robolectric.buildActivity(KingdomTowerActivity.class).setup().get();
		ListView list = (ListView) tower.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 10);
		shadowOf(list).populateItems();

		list.getChildAt(0).performClick();
		ListView attrs = (ListView) tower.kingdomDialog.findViewById(R.id.list);
		// floor 1 is a level 2 fighter: strength 12, agility 12, speed 12, hp 120
		assertEquals(12, ((AttributeItem) attrs.getAdapter().getItem(0)).value);
		// Position 0 is strength and position 3 is hp, following the order in the comment above.
		assertEquals(120, ((AttributeItem) attrs.getAdapter().getItem(3)).value);
		tower.kingdomDialog.findViewById(R.id.challenge).performClick();
		// The wait covers both the server's energy and the client's refreshed tower data, since
		// the next floor's state comes from that data.
		waitFor(() -> server.getAvatar("King").optInt("ENGY") == 9 && game().getTowers() != null);
		assertEquals(9, game().getCurrentGame().getEnergy());
		tower.kingdomDialog.findViewById(R.id.close).performClick();
		// Closing clears kingdomDialog, so the next click builds a fresh dialog for floor 2.
		waitFor(() -> tower.kingdomDialog == null);
		shadowOf(list).populateItems();
		list.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, tower.kingdomDialog.findViewById(R.id.challenge).getVisibility());
	}
}
