/*
 * Fetches one page of a leaderboard. boardType doubles as the action number and, together with
 * type, picks which ServerRequests parser reads the reply.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LeaderboardRequest extends BaseRequest {
	private int index;
	private int type;
	private int boardType;

	LeaderboardRequest(int index, int type, int boardType) {
		this.index = index;
		this.type = type;
		this.boardType = boardType;
	}

	@Override
	protected final void fillParams(JSONObject jsonObject) throws JSONException, IOException, StatusException {
		jsonObject.put("IDX", this.index);
		jsonObject.put("TYPE", this.type);
		this.response = this.sendRequest("leaderboard", this.boardType, jsonObject);
	}

	@Override
	protected final void handleResponse(JSONObject jsonObject, ServerRequests serverRequests)
			throws JSONException {
		super.handleResponse(jsonObject, serverRequests);
		// Only board 3 with type 0 or 3 and board 4 with type 16 or 32 have parsers; any other
		// pair is still sent, but its reply stops after base handling. Board 3 type 0 also passes
		// the key "EXP".
		switch (boardType) {
			case 3:
				switch (type) {
					case 0:
						serverRequests.parseRankBoard(jsonObject, "EXP", this.index);
						break;
					case 3:
						serverRequests.parseChallenge(jsonObject, this.index);
				}
				break;
			case 4:
				switch (type) {
					case 16:
						serverRequests.parseHonorRanking(jsonObject, this.index);
						break;
					case 32:
						serverRequests.parseRankingPage(jsonObject, this.index);
						break;
					default:
						break;
				}
				break;
			default:
				break;
		}
	}
}
