package com.quaravio.request;

import java.io.IOException;

import com.quaravio.model.StatusException;
import com.quaravio.model.TowerList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "tower" 0 loads the floors (event 270); "tower" 1 {KEY, STG} challenges a floor, after which
 * the floors are dropped and event 271 has the screen load them again.
 */
public final class TowerRequest extends BaseRequest {
	private String key;
	private int stage;

	TowerRequest(String key, int stage) {
		this.key = key;
		this.stage = stage;
	}

	@Override
	protected final int getAction() {
		// A null key means loading the floors, and any other key means a challenge. fillParams and
		// handleResponse use the same test.
		return key == null ? 270 : 271;
	}

	@Override
	protected final void fillParams(JSONObject json) throws JSONException, IOException, StatusException {
		if (key == null) {
			this.response = sendRequest("tower", 0, json);
		} else {
			json.put("KEY", key);
			json.put("STG", stage);
			this.response = sendRequest("tower", 1, json);
		}
	}

	@Override
	protected final void handleResponse(JSONObject resp, ServerRequests requests) throws JSONException {
		// Base handling runs before towers is replaced or cleared.
		super.handleResponse(resp, requests);
		if (key == null) {
			requests.towers = new TowerList(resp.getJSONArray("TWR"));
		} else {
			// Clearing the floors makes event 271 reload them instead of showing the old list.
			requests.towers = null;
		}
		requests.onEvent(getAction(), this);
	}
}
