/*
 * Buys an item from the store, choosing the single-item or multi-item call by count. Once the
 * reply's settings are applied, it fires event 22 with this request.
 */
package com.quaravio.request;

import com.quaravio.model.StatusException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// 玩家商店购买道具
 public final class StoreItemRequest extends BaseRequest {
	 
	private int itemId;
	private int count;
	
	StoreItemRequest(int id, int cnt) {
		itemId = id;
		count = cnt;
	}

	@Override
	protected final void fillParams(final JSONObject json) throws JSONException, IOException, StatusException {
		json.put("ID", itemId);
		// A count above 1 sends CNT with ACT 7, so a count of 3 sends ID and CNT 3. A count of 1,
		// 0 or less sends only ID, with ACT 2.
		if(count > 1) {
			json.put("CNT", count);
		}
		response = sendRequest("store", count > 1? 7 : 2, json);
	}

	@Override
	protected final void handleResponse(final JSONObject resp,
			final ServerRequests player) throws JSONException {
		super.handleResponse(resp, player);
		player.onEvent(22, this);
	}
}
