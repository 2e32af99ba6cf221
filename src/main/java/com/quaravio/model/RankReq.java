/*
 * Requests the top _cnt leaderboard entries from leaderboard action 2, 10 unless another count is
 * given. The reply becomes a Rank that is handed to Model.setRank.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RankReq extends BaseRequest {

	private int _cnt;
	private static final int CNT_DEFAULT = 10;

	public RankReq(int cnt) {
		_cnt = cnt;
	}

	public RankReq() {
		_cnt = CNT_DEFAULT;
	}

	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException {
		content.put("LEN", _cnt);
		_result = super.sendRequest("leaderboard", 2, content);
	}

	@Override
	protected void processResponse(JSONObject mainRes, Model model) throws JSONException {
		Rank rank = new Rank(mainRes);
		model.setRank(rank);
	}
}
