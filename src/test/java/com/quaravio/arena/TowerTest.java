package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TowerTest extends GameTest {
	@Test
	public void listsTheFloorsAndChallengesTheReachedOneForAnEnergyPoint() {
		createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		TowerActivity tower = Robolectric.buildActivity(TowerActivity.class).setup().get();
		ListView list = (ListView) tower.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 10);
		shadowOf(list).populateItems();
		assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.stage)).getText().toString());

		list.getChildAt(0).performClick();
		TextView name = (TextView) tower.detailDialog.findViewById(R.id.name);
		assertEquals("Lv.2", name.getText().toString().split(" ")[0]);
		tower.detailDialog.findViewById(R.id.challenge).performClick();
		waitFor(() -> server.getAvatar(me).optInt("ENGY") == 9 && game().getTowers() != null);
		assertEquals(9, game().getCurrentGame().getEnergy());
		assertEquals(10, list.getAdapter().getCount());
	}
}
