/*
 * Checks two shop limits. Buying more than the gold covers leads to the top-up screen and leaves
 * the server's gold and bag unchanged. A good above the player's level hides its buy button and
 * colours its level text as an error.
 */
package com.quaravio.arena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.quaravio.request.RequestUtils;

import org.json.JSONObject;
import org.junit.Test;

public class ShopRulesTest extends GameTest {
	@Test
	public void aQuantityBeyondTheGoldAsksToTopUpAndBuysNothing() throws Exception {
		createPlayer(startGame());
		String name = game().getCurrentGame().getName();
		ShopActivity shop = ShopTest.openShop();
		ShopTest.tapGood(shop, "Energy Potion");
		// Ten taps on add raise the quantity from one to eleven.
		for (int i = 0; i < 10; i++) {
			ItemSteps.tap(shop.itemView.findViewById(R.id.add));
		}
		// eleven potions at 50 cost 550 of the 500 gold
		assertEquals("550", ((TextView) shop.itemView.findViewById(R.id.price)).getText().toString());
		ItemSteps.tap(shop.itemView.findViewById(R.id.buy));
		ItemSteps.waitForDialog(shop.getString(R.string.txt_msg_confirm_topup));
		ItemSteps.confirm();
		follow(shop, TopupActivity.class);
		JSONObject ava = server.getAvatar(name);
		assertEquals(500, ava.getInt("GLD"));
		assertEquals(0, ava.getJSONArray("BAG").length());
	}

	@Test
	public void aGoodAboveThePlayersLevelOffersNoBuyButton() throws Exception {
		// Lev is created with a hashed password and set to level 2 before logging in, so the shop
		// opens at that level.
		server.createAccount("Lev", RequestUtils.md5("secret1"), 1);
		server.setLevel("Lev", 2);
		ItemSteps.login(server, "Lev");
		ShopActivity shop = ShopTest.openShop();
		// chain mail needs level 3
		ShopTest.tapGood(shop, "Chain Mail");
		assertFalse(shop.itemView.findViewById(R.id.buy).isShown());
		assertEquals(shop.getColor(R.color.text_err), ((TextView) shop.itemView.findViewById(R.id.txt_lv)).getCurrentTextColor());
	}
}
