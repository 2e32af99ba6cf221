/*
 * Joins a contest through the "contest" call and stores the reply's "CTST" object in Model as the
 * current contest, wrapped in a BasicContest.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinContestReq extends BaseRequest {


	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException {
		_result = sendRequest("contest", 0, content);
	}

	@Override
	protected void processResponse(JSONObject content, Model model)
			throws JSONException {
		model.setCurrentContest(new BasicContest(content.getJSONObject("CTST")));
	}
	
}
