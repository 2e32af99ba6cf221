package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quaravio.request.RequestUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TowerTest extends GameTest {
	@Test
	public void aWonFightOnTheReachedFloorCostsAnEnergyPointAndOpensTheNext() {
		// a player far stronger than the floors, so that the fight is won
		server.createAccount("Climber", RequestUtils.md5("secret1"), 1);
		server.setStats("Climber", 5000, 500, 500, 500);
		ItemSteps.signIn("Climber");
		TowerActivity tower = Robolectric.buildActivity(TowerActivity.class).setup().get();
		ListView list = (ListView) tower.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 10);
		shadowOf(list).populateItems();
		assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.stage)).getText().toString());

		list.getChildAt(0).performClick();
		String[] name = ((TextView) tower.detailDialog.findViewById(R.id.name)).getText().toString().split("  ");
		assertEquals("Lv.2", name[0]);
		tower.detailDialog.findViewById(R.id.challenge).performClick();
		FightingActivity fight = follow(tower, FightingActivity.class);
		assertEquals(name[1], ((TextView) fight.findViewById(R.id.defender_name)).getText().toString());
		FightSteps.Screen screen = FightSteps.show(fight);
		fight.findViewById(R.id.skip).performClick();
		waitFor(() -> screen.shows(fight.getString(R.string.txt_msg_win)));
		fight.surfaceDestroyed(screen);
		assertEquals(9, server.getAvatar("Climber").optInt("ENGY"));
		assertEquals(2, server.getAvatar("Climber").optInt("TWS"));

		// back on the tower, the floors are loaded again and floor 2 can be challenged
		tower.detailDialog.findViewById(R.id.close).performClick();
		waitFor(() -> tower.detailDialog == null && game().getTowers() != null);
		assertEquals(9, game().getCurrentGame().getEnergy());
		shadowOf(list).populateItems();
		list.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, tower.detailDialog.findViewById(R.id.challenge).getVisibility());
	}
}
