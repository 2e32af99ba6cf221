/*
 * Fetches the sub-league list with method 0 of "league". Each LG entry becomes an Opponent built
 * against the current game profile, the list is sorted by name id, and the result goes to
 * setDisplayItems.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.Opponent;
import com.quaravio.model.PlayerProfile;

public final class SubLeagueListRequest extends RankedRequest {
	@Override
	protected final void fillParams(JSONObject params) throws IOException, StatusException {
		response = sendRequest("league", 0, params);
	}

	@Override
	protected final void handleResponse(JSONObject response,
			ServerRequests notifier) throws JSONException {
		JSONArray teams = response.getJSONArray("LG");
		ArrayList<Opponent> list = new ArrayList<Opponent>();
		final int count = teams.length();
		Opponent obj;
		PlayerProfile player = notifier.getCurrentGame();
		for (int i = 0; i < count; ++i)
		{
			obj = new Opponent(teams.getJSONObject(i), player);
			list.add(obj);
		}
		// Sorted before the hand-off, so name ids 7, 2, 5 are delivered as 2, 5, 7.
		Collections.sort(list, new LeagueComparator(this));
		notifier.setDisplayItems(list);
		// Base handling runs only after the display list has been set.
		super.handleResponse(response, notifier);
	}
	
}
