/*
 * Asks "list_rival" 0 for count rivals and turns the reply's RVL array into PlayerProfile objects,
 * which are handed to setFriends with true.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import com.quaravio.model.PlayerProfile;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RivalListRequest extends BaseRequest {
	private int count;

	RivalListRequest(int count) {
		this.count = count;
	}

	@Override
	protected final void fillParams(JSONObject jsonObject) throws JSONException, IOException, StatusException {
		jsonObject.put("CNT", count);
		this.response = this.sendRequest("list_rival", 0, jsonObject);
	}

	@Override
	protected final void handleResponse(JSONObject jsonObject, ServerRequests serverRequests)
			throws JSONException {
		super.handleResponse(jsonObject, serverRequests);
		// getJSONArray throws JSONException when RVL is absent, so such a reply fails here and
		// setFriends is never called; an empty array yields an empty list that is still passed on.
		JSONArray jsonArray = jsonObject.getJSONArray("RVL");
		ArrayList<PlayerProfile> list = new ArrayList<PlayerProfile>();
		for (int i = 0, length = jsonArray.length(); i < length; i++) {
			PlayerProfile playerProfile = new PlayerProfile();
			playerProfile.parseFields(jsonArray.getJSONObject(i));
			list.add(playerProfile);
		}
		serverRequests.setFriends(list, true);
	}
}
