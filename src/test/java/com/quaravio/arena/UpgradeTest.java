package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;

public class UpgradeTest extends GameTest {
	@Test
	public void upgradingTurnsTheRingAndItsMaterialsIntoTheBetterRing() throws Exception {
		ItemSteps.login(server, "Una", "2:4:1", "9:12:1", "9:13:1", "9:17:1", "9:1:1", "9:2:1");
		BackpackActivity bag = BackpackTest.openBag(1);
		((GridView) bag.findViewById(R.id.items)).performItemClick(null, 0, 0);
		bag.itemView.findViewById(R.id.upgrade).performClick();
		UpgradeActivity upgrade = follow(bag, UpgradeActivity.class);
		assertEquals("1/1", ((TextView) upgrade.findViewById(R.id.num_material1)).getText().toString());
		upgrade.findViewById(R.id.upgrade).performClick();
		ForgeSuccessActivity done = follow(upgrade, ForgeSuccessActivity.class);
		assertEquals("Silver Ring", ((TextView) done.findViewById(R.id.fs_name)).getText().toString());
		assertEquals("You got a new equipment : Silver Ring", ((TextView) done.findViewById(R.id.fs_info)).getText().toString());
		assertEquals("[\"2:5:1\"]", server.getAvatar("Una").getJSONArray("BAG").toString());
	}
}
