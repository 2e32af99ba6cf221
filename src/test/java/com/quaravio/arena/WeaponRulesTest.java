package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class WeaponRulesTest extends GameTest {
	@Test
	public void aSecondCopyOfACarriedWeaponIsNotEquipped() throws Exception {
		String me = "wielder";
		ItemSteps.login(server, me, "3:1:2");
		WeaponActivity weapons = Robolectric.buildActivity(WeaponActivity.class).setup().get();
		GridView fight = (GridView) weapons.findViewById(R.id.fight_weapon);
		GridView free = (GridView) weapons.findViewById(R.id.free_weapon);
		free.performItemClick(free.getAdapter().getView(0, null, free), 0, 0);
		weapons.itemDialog.findViewById(R.id.bn).performClick();
		waitFor(() -> fight.getAdapter().getItem(0) != null);

		free.performItemClick(free.getAdapter().getView(0, null, free), 0, 0);
		weapons.itemDialog.findViewById(R.id.bn).performClick();
		assertEquals(weapons.getString(R.string.txt_error_item_cannot_equip_same_weapon),
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_err)).getText().toString());
		assertEquals("[1]", server.getAvatar(me).getJSONArray("WPN").toString());
		assertEquals("[\"3:1:1\"]", server.getAvatar(me).getJSONArray("BAG").toString());
	}
}
