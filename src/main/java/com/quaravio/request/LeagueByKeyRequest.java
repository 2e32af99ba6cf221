/*
 * Fetches one league by key with method 1 of "league". It stores a Tournament built from the PL
 * and REP arrays of LG under that key.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.Tournament;

public final class LeagueByKeyRequest extends BaseRequest {
	
	private String key;
	
	public LeagueByKeyRequest(String key) {
		this.key = key;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("KEY", key);
		response = sendRequest("league", 1, params);
	}
	
	@Override
	protected final void handleResponse(JSONObject response, ServerRequests notifier) throws JSONException {
		super.handleResponse(response, notifier);
		// LG, PL and REP are all required. Any missing one throws JSONException before
		// putTournament runs.
		JSONObject json = response.getJSONObject("LG");
		JSONArray teams = json.getJSONArray("PL");
		JSONArray history = json.getJSONArray("REP");
		Tournament obj = new Tournament(teams, history);
		notifier.putTournament(key, obj);
	}
}
