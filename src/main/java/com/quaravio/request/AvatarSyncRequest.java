/*
 * Base for avatar replies whose subclasses set userId and slot; base handling runs only when
 * userId is the current game's title, and any AVA object is parsed for that user and slot.
 */
package com.quaravio.request;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AvatarSyncRequest extends BaseRequest {
	protected String userId;
	protected int slot;

	@Override
	protected void handleResponse(JSONObject jsonObject, ServerRequests serverRequests)
			throws JSONException {
		if (userId.equals(serverRequests.getCurrentGame().getTitle()))
			super.handleResponse(jsonObject, serverRequests);
		if (jsonObject.has("AVA"))
			serverRequests.parseMessage(jsonObject.getJSONObject("AVA"), userId, slot);
	}
}
