/*
 * Creates a group by sending its name, with "CAT" fixed at 1, to the "group" action with code 11.
 * After base handling, the reply is stored through saveRecord, inherited from RecordRequest.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupCreateRequest extends RecordRequest {

	private String groupName;

	/**
	 * Ask to create group
	 */
	GroupCreateRequest(String groupName) {
		this.groupName = groupName;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("NAME", this.groupName);
		params.put("CAT", 1);
		this.response = sendRequest("group", 11, params);
	}

	@Override
	protected final void handleResponse(JSONObject response,
			ServerRequests operation) throws JSONException {
		// Base handling runs before saveRecord reads the group from the reply.
		super.handleResponse(response, operation);
		
		// Parse the group object
		this.saveRecord(response, operation);
	}

}
