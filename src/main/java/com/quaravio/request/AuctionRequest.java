/*
 * Builds and handles the auction-house calls, one object per call. The integer mode picked by the
 * constructor decides both the JSON fields sent and how the reply is applied. The mode is also
 * sent as the ACT value to the "auction" path. Once the reply arrives, modes 1, 4 and 5 add or
 * replace one ShopItem taken from "AUC". Modes 2, 3, 6 and 7 build lists from "AULS" and hand them
 * to the shared ServerRequests state, some of them firing event 49 or 50.
 */
package com.quaravio.request;

import java.io.IOException;
import java.util.ArrayList;

import com.quaravio.model.ShopItem;
import com.quaravio.model.StatusException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 拍卖行相关请求
public final class AuctionRequest extends BaseRequest {

	/**
	 * Mode 1 to 7, set only by the constructors and never changed afterwards.
	 */
	private int mode;
	private int auctionId;
	private int auctionType;
	private boolean inCategory;
	private String key;
	private int ttl;
	private int price;
	private String itemId;
	private boolean buyNow;
	private long timestamp;
	private String currency;

	// 上架出售
	public AuctionRequest(int mAuctionId, int mAuctionType,
			boolean mInCategory, String mKey, int mTtl) {
		auctionId = mAuctionId;
		auctionType = mAuctionType;
		inCategory = mInCategory;
		key = mKey;
		// Mode 1 posts a new listing; all five values are sent as ID, TYPE, IN, KEY and TTL.
		mode = 1;
		ttl = mTtl;
	}

	// 拍卖行列表
	public AuctionRequest(String k) {
		// Currency stays null here, so fillParams sends only ID and the reply replaces the
		// challenge list through setChallenge.
		currency = null;
		key = k;
		mode = 6;
	}

	public AuctionRequest(String s, int mode) {
		// Only modes 3 and 7 keep the string, 3 as the key sent as ID and 7 as the currency; any
		// other mode records the mode but stores the string nowhere.
		switch (mode) {
		case 3:
			key = s;
			break;

		case 7:
			currency = s;
			break;
		}

		this.mode = mode;
	}

	// 竞拍物品
	public AuctionRequest(String mItemId, int mPrice, boolean mBuyNow) {
		itemId = mItemId;
		price = mPrice;
		mode = 5;
		buyNow = mBuyNow;
	}

	// 拍卖行检查列表变化
	public AuctionRequest(String c, long ts) {
		currency = c;
		timestamp = ts;
		mode = 2;
	}

	// 得到关于某件物品详情
	public AuctionRequest(String id, boolean isBuy) {
		// Here buyNow picks which list the returned item replaces: owned items when true, shop
		// items when false.
		itemId = id;
		mode = 4;
		buyNow = isBuy;
	}

	@Override
	protected final void fillParams(final JSONObject json) throws JSONException, IOException, StatusException {
		// Fields a mode does not use stay at their defaults and are not sent. For example, mode 5
		// with item "a1" and price 300 sends ID a1 and PRC 300; buyNow is not sent and only steers
		// handleResponse.
		switch (mode) {
		case 1:
			json.put("ID", auctionId);
			json.put("TYPE", auctionType);
			json.put("IN", inCategory);
			json.put("KEY", key);
			json.put("TTL", ttl);
			break;
		case 2:
			// Without a currency, mode 2 sends only the TS stamp added by InitialRequestTask.
			if (currency != null) {
				json.put("CUR", currency);
				json.put("QTS", timestamp);
			}
			break;
		case 3:
			json.put("ID", key);
			break;
		case 4:
			json.put("ID", itemId);
			break;
		case 5:
			json.put("ID", itemId);
			json.put("PRC", price);
			break;
		case 6:
			json.put("ID", key);
			if (currency != null) {
				json.put("CUR", currency);
			}
			break;
		case 7:
			if (currency != null) {
				json.put("CUR", currency);
			}
			break;
		}

		// The mode doubles as the server's ACT code; the raw body is kept in response for
		// ResponseTask to parse.
		response = sendRequest("auction", mode, json);
	}

	@Override
	protected final void handleResponse(final JSONObject resp,
			final ServerRequests player) throws JSONException {
		// Base handling applies any AVA settings block before the auction data is read.
		super.handleResponse(resp, player);
		switch (mode) {
		case 1:
			// A new listing is put at the front of the shop list; no event is fired for it.
			final ShopItem item = new ShopItem(resp.getJSONObject("AUC"));
			player.prependShopItem(item);
			break;
		case 4:
			final ShopItem item2 = new ShopItem(resp.getJSONObject("AUC"));
			if (buyNow) {
				player.replaceOwned(item2);
			} else {
				player.replaceShopItem(item2);
			}
			player.onEvent(50, null);
			break;
		case 5:
			if (buyNow) {
				player.replaceOwned(new ShopItem(resp.getJSONObject("AUC")));
			} else {
				final ShopItem item1 = new ShopItem(resp.getJSONObject("AUC"));
				player.replaceShopItem(item1);
			}
			player.onEvent(49, null);
			break;
		case 2: {
			final JSONArray auctions = resp.optJSONArray("AULS");
			final ArrayList<ShopItem> loadAuctions = new ArrayList<ShopItem>();
			for (int i = 0; i < auctions.length(); i++) {
				loadAuctions.add(new ShopItem(auctions.optJSONObject(i)));
			}
			// The list goes to setRewards together with the reply's END, CUR and QTS, which
			// default to 0, an empty string and 0 when missing.
			player.setRewards(loadAuctions, resp.optInt("END"), resp
					.optString("CUR"), resp.optLong("QTS"));
			player.onEvent(49, null);
			break;
		}
		case 3: {
			// Both lists are optional here, and a missing AULS or PAULS gives an empty list.
			// setRewards gets the fixed values 1, null and 0 instead of reply fields.
			final JSONArray recommend = resp.optJSONArray("AULS");
			final JSONArray bids = resp.optJSONArray("PAULS");
			final ArrayList<ShopItem> recommendAuction = new ArrayList<ShopItem>();
			final ArrayList<ShopItem> bidsAuction = new ArrayList<ShopItem>();
			if (recommend != null) {
				for (int j = 0; j < recommend.length(); j++) {
					recommendAuction.add(new ShopItem(recommend
							.optJSONObject(j)));
				}
			}

			if (bids != null) {
				for (int j = 0; j < bids.length(); j++) {
					bidsAuction.add(new ShopItem(bids.optJSONObject(j)));
				}
			}

			player.setRewards(recommendAuction, 1, null, 0);
			player.setSecondaryReward(bidsAuction);
			player.onEvent(49, null);

			break;
		}
		case 6: {
			final JSONArray auctions = resp.optJSONArray("AULS");
			final ArrayList<ShopItem> loadAuctions = new ArrayList<ShopItem>();
			for (int i = 0; i < auctions.length(); i++) {
				loadAuctions.add(new ShopItem(auctions.optJSONObject(i)));
			}
			final int size = resp.optInt("END");
			final String cur = resp.optString("CUR");
			// With no currency the list replaces the challenge items; with one it is appended
			// through addChallengeItems. No event is fired in this mode.
			if (currency == null) {
				player.setChallenge(loadAuctions, size, cur);
			} else {
				player.addChallengeItems(loadAuctions, size, cur);
			}
			break;
		}
		case 7:
		{
			JSONArray auctions = resp.optJSONArray("AULS");
			ArrayList<ShopItem> loadAuctions = new ArrayList<ShopItem>();
			for (int i = 0; i < auctions.length(); i++) {
				loadAuctions.add(new ShopItem(auctions.optJSONObject(i)));
			}
			final int size = resp.optInt("END");
			final String cur = resp.optString("CUR");
			// Same handling as mode 6, but here currency is the string given to the (String, int)
			// constructor, so a non-null one appends.
			if(currency == null) {
				player.setChallenge(loadAuctions, size, cur);
			} else {
				player.addChallengeItems(loadAuctions, size, cur);
			}
			break;                                                                                      
		}
		}
	}
}
