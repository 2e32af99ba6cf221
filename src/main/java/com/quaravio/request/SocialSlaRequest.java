/*
 * Sends the code passed to ServerRequests.sendSlaSocial as SLA under action "social" 16, leaving
 * reply handling to the base class.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialSlaRequest extends BaseRequest {
	private String slaCode;

	public SocialSlaRequest(String slaCode) {
		this.slaCode = slaCode;
	}

	@Override
	protected final void fillParams(JSONObject jsonObject) throws JSONException, IOException, StatusException {
		jsonObject.put("SLA", slaCode);
		this.response = this.sendRequest("social", 16, jsonObject);
	}
}
