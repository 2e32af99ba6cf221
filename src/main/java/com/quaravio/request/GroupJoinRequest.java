package com.quaravio.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupJoinRequest extends BaseRequest {
	private String groupId;

	GroupJoinRequest(String groupId) {
		this.groupId = groupId;
	}

	@Override
	protected final void fillParams(JSONObject jsonObject) throws JSONException {
		jsonObject.put("ID", groupId);
		this.response = UseItemRequest.executeRequest("group", 14, jsonObject);
	}

	@Override
	protected final void handleResponse(JSONObject jsonObject, ServerRequests serverRequests)
			throws JSONException {
		super.handleResponse(jsonObject, serverRequests);
		serverRequests.onGroupJoined(groupId);
	}
}
