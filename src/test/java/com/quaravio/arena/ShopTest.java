/*
 * Holds the shop helpers the other shop tests call, plus two purchase tests. openShop builds the
 * activity and waits for its adapter to fill. tapGood finds a good by name and clicks its grid
 * cell, which fills shop.itemView, the view the tests then inspect.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.GridView;
import android.widget.TextView;

import com.quaravio.model.BattleUnit;
import com.quaravio.model.Entity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ShopTest extends GameTest {
	/** Opens the shop and waits for its goods. */
	static ShopActivity openShop() {
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		waitFor(() -> shop.goodsAdapter.getCount() > 0);
		return shop;
	}

	/** Shows the good named so in the item dialog, as a tap on its grid cell does. */
	static void tapGood(ShopActivity shop, String name) {
		// Searches only the tab currently loaded in the adapter, so a tab switch has to come
		// first, as in the skin test. An unknown name fails with an AssertionError.
		for (int i = 0; i < shop.goodsAdapter.getCount(); i++) {
			BattleUnit good = shop.goodsAdapter.getGoods(i);
			if (good.getUnit().getName2().equals(name)) {
				shop.goodsGrid.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no good " + name);
	}

	@Test
	public void buyingAGoodTakesGoldAndPutsItInTheBag() throws Exception {
		createPlayer(startGame());
		String name = game().getCurrentGame().getName();
		ShopActivity shop = openShop();
		tapGood(shop, "Leather Helm");
		shop.itemView.findViewById(R.id.buy).performClick();
		ItemSteps.waitForDialog(shop.getString(R.string.txt_msg_buy_sucess));
		JSONObject ava = server.getAvatar(name);
		// Starting gold of 500 minus the helm's 100 leaves 400, checked on the server and in the
		// shop header.
		assertEquals(400, ava.getInt("GLD"));
		assertEquals("2:1:1", ava.getJSONArray("BAG").getString(0));
		assertEquals("400", ((TextView) shop.findViewById(R.id.gold)).getText().toString());
		// the success message leads to the backpack's equipment tab, where the helm now lies
		ItemSteps.confirm();
		BackpackActivity bag = follow(shop, BackpackActivity.class);
		GridView items = bag.findViewById(R.id.items);
		assertEquals("Leather Helm", ((Entity) items.getAdapter().getItem(0)).getName2());
		// A null at index 1 shows the helm is the only item on the equipment tab.
		assertNull(items.getAdapter().getItem(1));
	}

	@Test
	public void aSkinOnTheSkinTabOpensWithItsNameAndLevel() throws Exception {
		createPlayer(startGame());
		ShopActivity shop = openShop();
		shop.findViewById(R.id.shop_skin).performClick();
		tapGood(shop, "Ranger");
		assertEquals("Ranger", ((TextView) shop.itemView.findViewById(R.id.name)).getText().toString());
		assertEquals("Required level: 5", ((TextView) shop.itemView.findViewById(R.id.txt_lv)).getText().toString());
	}
}
