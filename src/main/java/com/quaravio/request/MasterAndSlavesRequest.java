/*
 * Asks method 12 of "social" about the player identified by key and passes the MAS object and the
 * SLA array to handlePlayer.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class MasterAndSlavesRequest extends BaseRequest {
	
	private String key;

	public MasterAndSlavesRequest(String key) {
		this.key = key;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("KEY", key);
		response = sendRequest("social", 12, params);
	}
	
	@Override
	protected final void handleResponse(JSONObject response, ServerRequests notifier) throws JSONException {
		super.handleResponse(response, notifier);
		// The opt getters yield null for absent fields instead of throwing, so handlePlayer may
		// receive null for either argument.
		notifier.handlePlayer(response.optJSONObject("MAS"), response.optJSONArray("SLA"));
	}
}
