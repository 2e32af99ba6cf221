package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class TowerRulesTest extends GameTest {
	@Test
	public void aFloorAboveTheReachedOneOrNoEnergyStartsNoChallenge() {
		createPlayer(startGame());
		String me = game().getCurrentGame().getName();
		TowerActivity tower = Robolectric.buildActivity(TowerActivity.class).setup().get();
		ListView list = (ListView) tower.findViewById(R.id.list);
		waitFor(() -> list.getAdapter().getCount() == 10);
		shadowOf(list).populateItems();

		// floor 2 is above the reached floor 1: no challenge button, and no challenge is sent
		list.getChildAt(1).performClick();
		View challenge = tower.detailDialog.findViewById(R.id.challenge);
		assertEquals(View.GONE, challenge.getVisibility());
		challenge.performClick();
		assertFalse(tower.loadingDialog != null && tower.loadingDialog.isShowing());
		// one detail dialog at a time; closing it lets the next tap open another
		list.getChildAt(0).performClick();
		assertEquals(View.GONE, tower.detailDialog.findViewById(R.id.challenge).getVisibility());
		tower.detailDialog.findViewById(R.id.close).performClick();
		waitFor(() -> tower.detailDialog == null);

		for (int i = 0; i < 10; i++) {
			game().challengeTower("tower1", 1);
		}
		waitFor(() -> game().getCurrentGame().getEnergy() == 0 && game().getTowers() != null);
		list.getChildAt(0).performClick();
		tower.detailDialog.findViewById(R.id.challenge).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(tower.getString(R.string.txt_error_no_energy),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_err)).getText().toString());
		assertEquals(0, server.getAvatar(me).optInt("ENGY"));
	}
}
