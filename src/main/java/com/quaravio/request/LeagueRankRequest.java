/*
 * Requests one page of league rankings via method 2 of "league". Each RNK entry becomes a
 * RankedPlayer built against the current game profile. The page is appended to the list selected
 * by type.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.PlayerProfile;
import com.quaravio.model.RankedPlayer;

public final class LeagueRankRequest extends BaseRequest {

	private int rank;
	private int offset;
	/**
	 * Never sent to the server; it only picks the list in appendGames.
	 */
	private int type;

	LeagueRankRequest(int rank, int offset, int type) {
		this.rank = rank;
		this.offset = offset;
		this.type = type;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("RNK", rank);
		params.put("OFF", offset);
		response = sendRequest("league", 2, params);
	}

	@Override
	protected final void handleResponse(JSONObject response,
			ServerRequests notifier) throws JSONException {
		super.handleResponse(response, notifier);
		ArrayList<RankedPlayer> ranks = new ArrayList<RankedPlayer>();
		JSONArray data = response.getJSONArray("RNK");
		final int count = data.length();
		PlayerProfile profile = notifier.getCurrentGame();
		for (int i = 0; i < count; ++i) {
			ranks.add(new RankedPlayer(data.getJSONObject(i), profile));
		}

		// A short page ends the list: with offset 10, 7 rows give true and exactly 10 rows give
		// false.
		boolean isEnd = count < offset;
		notifier.appendGames(type, ranks, isEnd);
	}
}
