/*
 * Sends a social key to the "social" action with code 19 and keeps the reply for base handling.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class BlockPlayerRequest extends BaseRequest {

	private String key;

	/**
	 * Handle the request
	 * 
	 * @param socialKey
	 */
	public BlockPlayerRequest(String socialKey) {
		this.key = socialKey;
	}
	
	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("KEY", this.key);
		// The UseItemRequest prefix reaches the static sendRequest inherited from BaseRequest; no
		// item use is involved.
		this.response = UseItemRequest.sendRequest("social",
			19, params);
	}
	
}
