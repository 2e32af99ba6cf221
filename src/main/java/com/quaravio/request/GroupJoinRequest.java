/*
 * Asks the server to join a group by id through action "group" 14 and, once the reply has been
 * handled, records that id through setOwner.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupJoinRequest extends BaseRequest {
	private String groupId;

	GroupJoinRequest(String groupId) {
		this.groupId = groupId;
	}

	@Override
	protected final void fillParams(JSONObject jsonObject) throws JSONException, IOException, StatusException {
		jsonObject.put("ID", groupId);
		this.response = sendRequest("group", 14, jsonObject);
	}

	@Override
	protected final void handleResponse(JSONObject jsonObject, ServerRequests serverRequests)
			throws JSONException {
		super.handleResponse(jsonObject, serverRequests);
		// The owner comes from the id this request sent, not from the reply, and is set only after
		// base handling returns without throwing.
		serverRequests.setOwner(groupId);
	}
}
