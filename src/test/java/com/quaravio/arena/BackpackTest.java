/*
 * Checks the bag's item actions against the server: equipping, selling, using a potion,
 * decomposing and wearing a skin. Each test logs in a player whose bag holds the given item codes,
 * opens BackpackActivity on a tab through the "selection" extra, and opens an item's dialog by
 * clicking its grid cell. It then presses a dialog button and waits for the local player to
 * change. Finally it reads the server avatar's ITEM, BAG, GLD or SKIN fields.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaravio.model.Entity;
import com.quaravio.model.Requirement;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class BackpackTest extends GameTest {
	static BackpackActivity openBag(int tab) {
		// Builds and sets up the bag screen with the given tab index.
		return Robolectric.buildActivity(BackpackActivity.class, new Intent().putExtra("selection", tab)).setup().get();
	}

	@Test
	public void equippingAndSellingChangeTheBagAndTheGold() throws Exception {
		ItemSteps.login(server, "Bea", "2:1:1", "9:1:2");
		BackpackActivity bag = openBag(1);
		GridView items = bag.findViewById(R.id.items);
		ImageView helmSlot = bag.findViewById(R.id.armet);
		// The helm slot stays disabled while nothing is equipped in it.
		assertTrue(!helmSlot.isEnabled());
		// equip the helm
		items.performItemClick(null, 0, 0);
		bag.itemView.findViewById(R.id.bn).performClick();
		waitFor(() -> helmSlot.isEnabled());
		assertNotNull(((BitmapDrawable) helmSlot.getDrawable()).getBitmap());
		// The equipped item leaves the grid, and the server's BAG keeps only the other code.
		assertNull(items.getAdapter().getItem(0));
		JSONObject ava = server.getAvatar("Bea");
		assertEquals("1", ava.getString("ITEM"));
		assertEquals("[\"9:1:2\"]", ava.getJSONArray("BAG").toString());
		// sell one of the two potions, for a fifth of its price 50
		bag.findViewById(R.id.others).performClick();
		items.performItemClick(null, 0, 0);
		bag.itemView.findViewById(R.id.sell).performClick();
		ItemSteps.confirm();
		waitFor(() -> game().getPlayer().getGold() == 510);
		assertEquals(510, server.getAvatar("Bea").getInt("GLD"));
		// The potion stack drops from two to one and stays in the first cell.
		assertEquals(1, ((Requirement) items.getAdapter().getItem(0)).getCount());
	}

	@Test
	public void anEnergyPotionFromTheBagRestoresTheEnergy() throws Exception {
		server.createAccount("Tired", com.quaravio.request.RequestUtils.md5("secret1"), 1);
		// Energy is set to 0 so the potion's restore to 10 can be seen.
		server.setEnergy("Tired", 0);
		ItemSteps.login(server, "Tired", "9:1:1");
		BackpackActivity bag = openBag(2);
		((GridView) bag.findViewById(R.id.items)).performItemClick(null, 0, 0);
		ItemSteps.tap(bag.itemView.findViewById(R.id.bn));
		waitFor(() -> game().getPlayer().getEnergy() == 10);
		// Using the potion removes it from the server's bag.
		assertEquals(0, server.getAvatar("Tired").getJSONArray("BAG").length());
	}

	@Test
	public void decomposingChainMailGivesItsMaterials() throws Exception {
		ItemSteps.login(server, "Dex", "2:2:1");
		BackpackActivity bag = openBag(1);
		((GridView) bag.findViewById(R.id.items)).performItemClick(null, 0, 0);
		ItemSteps.tap(bag.itemView.findViewById(R.id.decompose));
		// The decompose dialog lists the three material counts before anything is sent.
		Dialog d = SignInSteps.shownDialogWith(R.id.decompose_main);
		assertEquals("x1", ((TextView) d.findViewById(R.id.decompose_item1_cnt)).getText().toString());
		assertEquals("x2", ((TextView) d.findViewById(R.id.decompose_item2_cnt)).getText().toString());
		assertEquals("x3", ((TextView) d.findViewById(R.id.decompose_item3_cnt)).getText().toString());
		d.findViewById(R.id.confirm).performClick();
		// The wait ends once one of the materials reaches the local player; the server's bag then
		// holds exactly the three material entries in place of the armour.
		waitFor(() -> game().getPlayer().findReward(9, 13) != null);
		assertEquals("[\"9:17:1\",\"9:12:2\",\"9:13:3\"]", server.getAvatar("Dex").getJSONArray("BAG").toString());
	}

	@Test
	public void aSkinFromTheBagGoesOnAndComesOffAgain() throws Exception {
		server.createAccount("Rue", com.quaravio.request.RequestUtils.md5("secret1"), 1);
		server.setLevel("Rue", 5);
		ItemSteps.login(server, "Rue", "4:3:1");
		BackpackActivity bag = openBag(3);
		((GridView) bag.findViewById(R.id.items)).performItemClick(null, 0, 0);
		ItemSteps.tap(bag.itemView.findViewById(R.id.bn));
		// Wearing the skin shows on the local player and in the server's SKIN field, and it leaves
		// the bag.
		waitFor(() -> game().getPlayer().getSkin().getId() == 3);
		assertEquals(3, server.getAvatar("Rue").getInt("SKIN"));
		assertEquals(0, server.getAvatar("Rue").getJSONArray("BAG").length());
		// the worn skin's dialog takes it off: the first skin shows again, the Ranger is back in the bag
		bag.findViewById(R.id.view_cus).performClick();
		ItemSteps.tap(bag.itemView.findViewById(R.id.bn));
		waitFor(() -> game().getPlayer().getSkin().getId() == 1);
		assertEquals("[\"4:3:1\"]", server.getAvatar("Rue").getJSONArray("BAG").toString());
		// The removed skin is the grid's first cell again.
		assertEquals("Ranger", ((Entity) ((GridView) bag.findViewById(R.id.items)).getAdapter().getItem(0)).getName2());
	}
}
