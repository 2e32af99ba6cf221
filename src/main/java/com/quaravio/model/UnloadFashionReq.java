/*
 * Sends action 1 to the avatar service with no parameters beyond the shared content;
 * Model.takeOffCus queues it.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UnloadFashionReq extends AvatarReq {

	@Override
	protected void handleRequest(JSONObject content)
			throws IOException, JSONException, ServerException {
		_result = super.sendRequest("avatar", 1, content);
	}

}
