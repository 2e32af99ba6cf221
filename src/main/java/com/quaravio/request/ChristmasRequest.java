package com.quaravio.request;

import java.io.IOException;

import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "christmas" 1 {ID} claims a calendar day's gift or exchanges the tree reward. The reply's AVA
 * brings the new bag and claimed ids; event 65535 follows.
 */
public final class ChristmasRequest extends BaseRequest {
	private String id;

	ChristmasRequest(String id) {
		this.id = id;
	}

	@Override
	protected final int getAction() {
		return 65535;
	}

	@Override
	protected final void fillParams(JSONObject json) throws JSONException, IOException, StatusException {
		json.put("ID", id);
		this.response = sendRequest("christmas", 1, json);
	}

	@Override
	protected final void handleResponse(JSONObject resp, ServerRequests requests) throws JSONException {
		super.handleResponse(resp, requests);
		// This is raised only after super.handleResponse returns without throwing, so the reply's
		// AVA has been handled first.
		requests.onEvent(65535, this);
	}
}
