/*
 * Sends KEY and IDX from the userId and slot fields inherited from AvatarSyncRequest to method 21
 * of "social", and reports 15 as its action code.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialIndexRequest extends AvatarSyncRequest {

	SocialIndexRequest(String key, int index) {
		userId = key;
		slot = index;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("KEY", userId);
		params.put("IDX", slot);
		response = sendRequest("social", 21, params);
	}

	@Override
	protected final int getAction() {
		return 15;
	}
}
