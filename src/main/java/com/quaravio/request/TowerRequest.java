package com.quaravio.request;

import java.io.IOException;

import com.quaravio.model.StatusException;
import com.quaravio.model.TowerList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "tower" 0 loads the floors (event 270); a challenge is a TowerChallengeRequest.
 */
public final class TowerRequest extends BaseRequest {

	@Override
	protected final int getAction() {
		return 270;
	}

	@Override
	protected final void fillParams(JSONObject json) throws JSONException, IOException, StatusException {
		this.response = sendRequest("tower", 0, json);
	}

	@Override
	protected final void handleResponse(JSONObject resp, ServerRequests requests) throws JSONException {
		super.handleResponse(resp, requests);
		requests.towers = new TowerList(resp.getJSONArray("TWR"));
		requests.onEvent(getAction(), this);
	}
}
