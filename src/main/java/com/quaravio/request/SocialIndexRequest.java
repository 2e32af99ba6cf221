package com.quaravio.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialIndexRequest extends AvatarSyncRequest {

	SocialIndexRequest(String key, int index) {
		userId = key;
		slot = index;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException {
		params.put("KEY", userId);
		params.put("IDX", slot);
		response = sendRequest("social", 21, params);
	}

	@Override
	protected final int getAction() {
		return 15;
	}
}
