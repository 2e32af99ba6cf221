/*
 * Fetches the group league list with method 2 of "grpleague". Each LG entry becomes a Challenger,
 * the list is sorted by number, and the sorted list goes to setRewardList.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.Challenger;

public final class GroupLeagueListRequest extends RankedRequest {

	@Override
	protected final void fillParams(JSONObject params) throws IOException, StatusException {
		response = sendRequest("grpleague", 2, params);
	}

	@Override
	protected final void handleResponse(JSONObject response,
			ServerRequests notifier) throws JSONException {
		JSONArray data = response.getJSONArray("LG");
		ArrayList<Challenger> list = new ArrayList<Challenger>();
		int count = data.length();
		Challenger group;
		for (int i = 0; i < count; ++i) {
			group = new Challenger(data.getJSONObject(i));
			list.add(group);
		}
		// Sorting happens before the hand-off, so numbers arriving as 3, 1, 2 are delivered as 1,
		// 2, 3.
		Collections.sort(list, new GroupLeagueComparator(this));
		notifier.setRewardList(list);
		// Base handling runs after the list is delivered, whereas the other requests in this
		// package call it first.
		super.handleResponse(response, notifier);
	}
}
