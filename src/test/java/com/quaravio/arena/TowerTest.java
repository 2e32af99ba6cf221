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
	public void aWonChallengeOfTheReachedFloorCostsAnEnergyPointAndOpensTheNext() {
		// a player far stronger than the floors, so that the server's fight is won
		server.createAccount("Climber", RequestUtils.md5("secret1"), 1);
		server.setStats("Climber", 5000, 500, 500, 500);
		ItemSteps.login(server, "Climber");
		TowerActivity tower = Robolectric.buildActivity(TowerActivity.class).setup().get();
		ListView list = (ListView) tower.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 10);
		shadowOf(list).populateItems();
		assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.stage)).getText().toString());

		list.getChildAt(0).performClick();
		TextView name = (TextView) tower.detailDialog.findViewById(R.id.name);
		assertEquals("Lv.2", name.getText().toString().split(" ")[0]);
		tower.detailDialog.findViewById(R.id.challenge).performClick();
		waitFor(() -> server.getAvatar("Climber").optInt("ENGY") == 9 && game().getTowers() != null);
		assertEquals(9, game().getCurrentGame().getEnergy());
		tower.detailDialog.findViewById(R.id.close).performClick();
		waitFor(() -> tower.detailDialog == null);
		shadowOf(list).populateItems();
		list.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, tower.detailDialog.findViewById(R.id.challenge).getVisibility());
	}
}
