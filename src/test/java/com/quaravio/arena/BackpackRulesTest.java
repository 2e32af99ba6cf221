package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.quaravio.model.Entity;
import com.quaravio.request.RequestUtils;

import org.junit.Test;

public class BackpackRulesTest extends GameTest {
	/** Opens the item dialog of the named item in the shown tab. */
	static void show(BackpackActivity bag, String name) {
		GridView items = bag.findViewById(R.id.items);
		Adapter cells = items.getAdapter();
		for (int i = 0;; i++) {
			if (((Entity) cells.getItem(i)).getName2().equals(name)) {
				items.performItemClick(null, i, i);
				return;
			}
		}
	}

	@Test
	public void levelAndPriceRuleTheActionsAndTakingOffReturnsThePiece() throws Exception {
		server.createAccount("Tia", RequestUtils.md5("secret1"), 1);
		server.setLevel("Tia", 2);
		ItemSteps.login(server, "Tia", "2:1:1", "2:2:1", "2:5:1");
		BackpackActivity bag = BackpackTest.openBag(1);
		// chain mail needs level 3: no equip button at level 2, and its level shows in the error colour
		show(bag, "Chain Mail");
		assertFalse(bag.itemView.findViewById(R.id.bn).isShown());
		assertEquals(bag.getColor(R.color.text_err), ((TextView) bag.itemView.findViewById(R.id.txt_lv)).getCurrentTextColor());
		// the silver ring has no price: it cannot be sold
		show(bag, "Silver Ring");
		assertFalse(bag.itemView.findViewById(R.id.sell).isShown());
		show(bag, "Leather Helm");
		assertTrue(bag.itemView.findViewById(R.id.sell).isShown());
		ItemSteps.tap(bag.itemView.findViewById(R.id.bn));
		View helmSlot = bag.findViewById(R.id.armet);
		waitFor(() -> helmSlot.isEnabled());
		// taking it off puts it back into the bag
		helmSlot.performClick();
		ItemSteps.tap(bag.itemView.findViewById(R.id.bn));
		waitFor(() -> !helmSlot.isEnabled());
		assertEquals("0", server.getAvatar("Tia").getString("ITEM"));
		assertEquals(3, game().getPlayer().getRewardsByType(2).size());
	}
}
