/*
 * Changes the avatar type by sending the given number as "TYPE" in an "avatar" request with code
 * 2; the reply gets only base handling.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AvatarTypeRequest extends BaseRequest {

	private int type;

	/**
	 * Change avatar type
	 */
	AvatarTypeRequest(int type) {
		this.type = type;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("TYPE", this.type);
		this.response = sendRequest("avatar", 2, params);
	}
}
