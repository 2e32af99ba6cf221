package com.quaravio.request;

import org.json.JSONObject;

public final class SocialRefreshRequest extends BaseRequest {
	
	@Override
	protected final void fillParams(JSONObject jsonObject) {
		response = UseItemRequest.executeRequest("social", 18, jsonObject);
	}
}
