package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quaravio.model.Entity;

import org.junit.Test;

public class UpgradeRulesTest extends GameTest {
	@Test
	public void aMissingMaterialLocksTheUpgradeAndTheForge() throws Exception {
		// everything but the strength elixir, the fifth material of both
		ItemSteps.login(server, "Max", "2:4:1", "12:2:1", "9:12:2", "9:13:2", "9:17:2", "9:1:1");
		BackpackActivity bag = BackpackTest.openBag(1);
		((GridView) bag.findViewById(R.id.items)).performItemClick(null, 0, 0);
		ItemSteps.tap(bag.itemView.findViewById(R.id.upgrade));
		UpgradeActivity upgrade = follow(bag, UpgradeActivity.class);
		assertFalse(upgrade.findViewById(R.id.upgrade).isEnabled());
		TextView need = upgrade.findViewById(R.id.num_material5);
		assertEquals("0/1", need.getText().toString());
		assertEquals(upgrade.getResources().getColor(R.color.red), need.getCurrentTextColor());
		assertEquals(upgrade.getResources().getColor(R.color.green),
				((TextView) upgrade.findViewById(R.id.num_material1)).getCurrentTextColor());

		bag.findViewById(R.id.others).performClick();
		GridView items = bag.findViewById(R.id.items);
		Adapter cells = items.getAdapter();
		int recipe = 0;
		while (((Entity) cells.getItem(recipe)).getKind() != 12) {
			recipe++;
		}
		items.performItemClick(null, recipe, recipe);
		ItemSteps.tap(bag.itemView.findViewById(R.id.bn));
		ForgeActivity forge = follow(bag, ForgeActivity.class);
		assertFalse(forge.findViewById(R.id.forge).isEnabled());
		assertEquals("0/1", ((TextView) forge.findViewById(R.id.num_material5)).getText().toString());
	}
}
