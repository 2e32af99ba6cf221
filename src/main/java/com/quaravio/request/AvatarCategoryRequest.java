package com.quaravio.request;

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
	protected final void fillParams(JSONObject jsonObject) throws JSONException {
		jsonObject.put("ID", avatarId);
		jsonObject.put("CAT", category);
		this.response = UseItemRequest.executeRequest("avatar", 15, jsonObject);
	}

	@Override
	protected final void handleResponse(JSONObject jsonObject, ServerRequests serverRequests)
			throws JSONException {
		super.handleResponse(jsonObject, serverRequests);
		serverRequests.onEvent(256, Integer.valueOf(jsonObject.optInt("OPR")));
	}
}
