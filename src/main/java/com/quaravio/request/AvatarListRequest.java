package com.quaravio.request;

import org.json.JSONObject;

/**
 * Requests the avatar list with code 1 and no parameters.
 */
public final class AvatarListRequest extends BaseRequest {

	@Override
	protected final void fillParams(JSONObject params) {
		this.response = sendRequest("avatar", 1, params);
	}
}
