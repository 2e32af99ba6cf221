package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quaravio.model.Entity;

import org.junit.Test;

public class ForgeTest extends GameTest {
	@Test
	public void forgingTurnsTheRecipeAndItsMaterialsIntoTheItem() throws Exception {
		ItemSteps.login(server, "Flo", "12:2:1", "9:12:2", "9:13:2", "9:17:2", "9:1:1", "9:2:1");
		BackpackActivity bag = BackpackTest.openBag(2);
		GridView items = bag.findViewById(R.id.items);
		Adapter cells = items.getAdapter();
		int recipe = 0;
		while (((Entity) cells.getItem(recipe)).getType2() != 12) {
			recipe++;
		}
		items.performItemClick(null, recipe, recipe);
		bag.itemView.findViewById(R.id.bn).performClick();
		ForgeActivity forge = follow(bag, ForgeActivity.class);
		assertEquals("Bronze Ring", ((TextView) forge.findViewById(R.id.product_name)).getText().toString());
		assertEquals("2/2", ((TextView) forge.findViewById(R.id.num_material1)).getText().toString());
		forge.findViewById(R.id.forge).performClick();
		ForgeSuccessActivity done = follow(forge, ForgeSuccessActivity.class);
		assertEquals("Bronze Ring", ((TextView) done.findViewById(R.id.fs_name)).getText().toString());
		assertEquals("[\"2:4:1\"]", server.getAvatar("Flo").getJSONArray("BAG").toString());
	}
}
