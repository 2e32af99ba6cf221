package com.quaravio.arena;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ShopAuctionTest extends GameTest {
	/** A guild of the seller puts up its Leather Helm (equipment 1) for everyone; returns the auction's key. */
	static String putUpHelm(SocialSteps.Player seller, String guild) throws Exception {
		// The helm is given to Seller first, then handed to the guild, then auctioned under the
		// guild's ID as KEY. The auction act uses the item that the previous step placed.
		server.giveItem("Seller", "2:1", 1);
		seller.call("grphs", 0, new JSONObject().put("ID", guild).put("ITEM", "2:1:1"));
		return seller.call("auction", 1, new JSONObject().put("ID", 1).put("TYPE", 2).put("IN", false).put("KEY", guild)
				.put("TTL", 0)).getJSONObject("AUC").getString("KEY");
	}

	@Test
	public void theAuctionTabListsTheOpenAuctionsTakesABidAndItsHistoryListsThePlayersFinishedOnes() throws Exception {
		createPlayer(startGame());
		SocialSteps.Player seller = new SocialSteps.Player("Seller");
		// The guild's ID comes from the group creation reply and serves as the auction key owner.
		String guild = seller.call("group", 11, new JSONObject().put("NAME", "Traders").put("CAT", 1))
				.getJSONObject("GRP").getString("ID");
		putUpHelm(seller, guild);
		// the player has 1500 gold, enough for a bid of 1000
		String[] login = SocialSteps.savedLogin();
		// DATE and CRC must use the same millis, because the CRC is the MD5 of the date, the price
		// and the signing text joined by colons.
		long date = System.currentTimeMillis();
		new SocialSteps.Player(login[0], login[1], false).call("payment", 5, new JSONObject().put("DATE", date)
				.put("PRC", 1000).put("TYPE", 3).put("CRC", SocialSteps.md5(date + ":1000:YOUR_SIGNING_SALT")));
		// The client's gold is stale until it reloads. 500 + 1000 paid = 1500.
		game().reloadUser();
		waitFor(() -> game().getCurrentGame().getGold() == 1500);

		ShopActivity shop = ShopTest.openShop();
		shop.findViewById(R.id.shop_auction).performClick();
		waitFor(() -> shop.auctionLoaded);
		// another tab, and back: the loaded auctions show again, one to a row
		shop.findViewById(R.id.shop_equipment).performClick();
		shop.findViewById(R.id.shop_auction).performClick();
		assertEquals(1, shop.goodsGrid.getNumColumns());
		assertEquals(1, shop.goodsGrid.getAdapter().getCount());
		View row = shop.goodsGrid.getAdapter().getView(0, null, shop.goodsGrid);
		assertEquals("Leather Helm", ((TextView) row.findViewById(R.id.auction_name)).getText().toString());

		// a tap shows the auction; a bid of 1000 is taken
		shop.goodsGrid.performItemClick(row, 0, 0);
		// The auction dialog fills in after its request, so the wait checks for the bid button
		// itself.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.auction_bid_btn_one) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.auction_bid_btn_one).performClick();
		ItemSteps.waitForDialog(shop.getString(R.string.txt_msg_bid_succeed));
		// The 1000 bid is taken at once: 1500 − 1000 = 500.
		assertEquals(500, server.getAvatar(login[0]).getInt("GLD"));

		// the auction ends; the guild puts up another helm: the history lists the player's finished auction only
		server.endAuctions();
		putUpHelm(seller, guild);
		shop.auctionHistoryButton.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.auction_log_list) != null);
		ListView history = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.auction_log_list);
		assertEquals(1, history.getCount());
		View log = history.getAdapter().getView(0, null, history);
		assertEquals(login[0], ((TextView) log.findViewById(R.id.auction_log_bidder)).getText().toString());
		assertEquals("1000", ((TextView) log.findViewById(R.id.auction_log_price)).getText().toString());
	}
}
