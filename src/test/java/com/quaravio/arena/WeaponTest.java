package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.GridView;

import com.quaravio.model.Entity;
import com.quaravio.model.Hero;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WeaponTest extends GameTest {
	@Test
	public void equipsAWeaponFromTheBackpackIntoTheFightWeaponsAndTakesItOffBackToTheBag() throws Exception {
		String me = "wielder";
		ItemSteps.login(server, me, "3:1:1");

		WeaponActivity weapons = Robolectric.buildActivity(WeaponActivity.class).setup().get();
		GridView fight = (GridView) weapons.findViewById(R.id.fight_weapon);
		GridView free = (GridView) weapons.findViewById(R.id.free_weapon);
		assertNull(fight.getAdapter().getItem(0));
		free.performItemClick(free.getAdapter().getView(0, null, free), 0, 0);
		weapons.itemDialog.findViewById(R.id.bn).performClick();

		waitFor(() -> fight.getAdapter().getItem(0) != null);
		assertEquals(1, ((Hero) fight.getAdapter().getItem(0)).getId());
		assertNull(free.getAdapter().getItem(0));
		assertEquals("[1]", server.getAvatar(me).getJSONArray("WPN").toString());

		// taken off, it goes back to the bag
		fight.performItemClick(fight.getAdapter().getView(0, null, fight), 0, 0);
		ItemSteps.tap(weapons.itemDialog.findViewById(R.id.bn));
		waitFor(() -> fight.getAdapter().getItem(0) == null);
		assertEquals("Short Sword", ((Entity) free.getAdapter().getItem(0)).getName2());
		assertEquals("[]", server.getAvatar(me).getJSONArray("WPN").toString());
		assertEquals("[\"3:1:1\"]", server.getAvatar(me).getJSONArray("BAG").toString());
	}
}
