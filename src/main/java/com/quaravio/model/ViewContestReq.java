/*
 * Queries the contest page with code 1 and gives the model the current and the previous contest.
 * Each is built from its response object, or made empty when that key is missing.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewContestReq extends BaseRequest
{

	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException
	{
		_result = sendRequest(WebSetting.CONTEST_PAGE, 1, content);
	}

	@Override
	protected void processResponse(JSONObject mainRes, Model model)
			throws JSONException
	{
		BasicContest curContest;
		// Checking has first keeps an absent contest from throwing in getJSONObject.
		if (mainRes.has(WebSetting.ResProtocol.CONTEST_INFO))
			curContest = new BasicContest(
					mainRes.getJSONObject(WebSetting.ResProtocol.CONTEST_INFO));
		else
			curContest = new BasicContest();
		Contest lastContest;
		if (mainRes.has(WebSetting.ResProtocol.LAST_CONTEST))
			lastContest = new Contest(
					mainRes.getJSONObject(WebSetting.ResProtocol.LAST_CONTEST));
		else
			lastContest = new Contest();
		model.setContest(curContest, lastContest);
	}

}
