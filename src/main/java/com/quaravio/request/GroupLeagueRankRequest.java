/*
 * Requests one page of group league rankings by sending RNK and OFF to method 0 of "grpleague".
 * Each returned RNK entry becomes a RankInfo, and the page is appended to the list for leagueId.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.model.RankInfo;

public final class GroupLeagueRankRequest extends BaseRequest {

	private int rank;
	private int offset;
	/**
	 * Never sent to the server; it only tells appendRanks which league's list the page belongs to.
	 */
	private int leagueId;

	GroupLeagueRankRequest(int rank, int offset, int id) {
		this.rank = rank;
		this.offset = offset;
		this.leagueId = id;
	}
	
	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("RNK", rank);
		params.put("OFF", offset);
		response = sendRequest("grpleague", 0, params);
	}
	
	@Override
	protected final void handleResponse(JSONObject response, ServerRequests notifier) throws JSONException {
		super.handleResponse(response, notifier);
		ArrayList<RankInfo> ranks = new ArrayList<RankInfo>();
		JSONArray data = response.getJSONArray("RNK");
		final int count = data.length();
		for (int i = 0; i < count; ++i) {
			ranks.add(new RankInfo(data.getJSONObject(i)));
		}
		
		// A page shorter than offset marks the end: with offset 20, 15 rows give true and 20 rows
		// give false.
		boolean isEnd = count < offset;
	    notifier.appendRanks(leagueId, ranks, isEnd);
	}
}
