/*
 * Fetches the skill list from store action 3 with no extra parameters and passes the SKL object to
 * Model.setSkills. Model.getSkills queues this request when its cache is empty.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SkillListReq extends BaseRequest {

	@Override
	protected void handleRequest(JSONObject content) throws IOException, JSONException, ServerException {
		_result = super.sendRequest("store", 3, content);
	}
	
	@Override
	protected void processResponse(JSONObject mainRes, Model model) throws JSONException {
		JSONObject skills = mainRes.getJSONObject("SKL");
		model.setSkills(skills);
	}
}
