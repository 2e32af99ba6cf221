package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.quaravio.model.Quest;
import com.quaravio.request.RequestUtils;

import org.json.JSONObject;
import org.junit.Test;

public class QuestTest extends GameTest {
	@Test
	public void aQuestMovesOnByItsWorkAndOffersItsReward() throws Exception {
		// a quest to buy a weapon: buying one in the shop finishes it, and its reward shows
		server.createAccount("Nell", RequestUtils.md5("secret1"), 1);
		server.addTask("Nell", new JSONObject().put("KEY", "q2").put("CLS", 6).put("NAME", "Smith")
				.put("DES", "Buy a weapon").put("DONE", "Well armed").put("GLD", 50).put("EXP", 20).put("TTL", 1));
		ItemSteps.login(server, "Nell");
		ShopActivity shop = ShopTest.openShop();
		ShopTest.tapGood(shop, "Short Sword");
		shop.itemView.findViewById(R.id.buy).performClick();
		waitFor(() -> SignInSteps.shownDialogWith(R.id.exp) != null);
		assertEquals("Well armed", ((TextView) SignInSteps.shownDialogWith(R.id.exp).findViewById(R.id.msg)).getText().toString());
		assertEquals(1, ((Quest) game().getCurrentGame().getTasks().get("q2")).getProgress());
	}
}
