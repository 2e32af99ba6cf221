package com.quaravio.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialRequest3 extends BaseRequest {
	
	private String key;

	public SocialRequest3(String key) {
		this.key = key;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException {
		params.put("KEY", key);
		response = sendRequest("social", 12, params);
	}
	
	@Override
	protected final void handleResponse(JSONObject response, ServerRequests notifier) throws JSONException {
		super.handleResponse(response, notifier);
		notifier.onSocialData(response.optJSONObject("MAS"), response.optJSONArray("SLA"));
	}
}
