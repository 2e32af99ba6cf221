/*
 * Sends an avatar id and a category under action "avatar" 15, then, after the base reply handling,
 * raises event 256 carrying the reply's OPR value.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AvatarCategoryRequest extends BaseRequest {
	private int avatarId;
	private int category;

	AvatarCategoryRequest(int avatar, int category) {
		this.avatarId = avatar;
		this.category = category;
	}

	@Override
	protected final void fillParams(JSONObject jsonObject) throws JSONException, IOException, StatusException {
		jsonObject.put("ID", avatarId);
		jsonObject.put("CAT", category);
		this.response = sendRequest("avatar", 15, jsonObject);
	}

	@Override
	protected final void handleResponse(JSONObject jsonObject, ServerRequests serverRequests)
			throws JSONException {
		super.handleResponse(jsonObject, serverRequests);
		// optInt gives 0 when OPR is absent, so listeners always receive an Integer and never
		// null.
		serverRequests.onEvent(256, Integer.valueOf(jsonObject.optInt("OPR")));
	}
}
