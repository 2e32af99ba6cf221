package com.quaravio.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialSlaRequest extends BaseRequest {
	private String slaCode;

	public SocialSlaRequest(String slaCode) {
		this.slaCode = slaCode;
	}

	@Override
	protected final void fillParams(JSONObject jsonObject) throws JSONException {
		jsonObject.put("SLA", slaCode);
		this.response = this.sendRequest("social", 16, jsonObject);
	}
}
