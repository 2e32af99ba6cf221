/*
 * Ping that EventDispatcher's heartbeat task queues only when its request queue is empty. It calls
 * "heart" and runs the avatar handling only when the reply carries "AVA".
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hear beat request to get ping from server
 */
public class HeartBeatReq extends AvatarReq {

	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException {
		_result = sendRequest("heart", 1, content);
	}
	
	@Override
	protected void processResponse(JSONObject content, Model model)
			throws JSONException {
		if(content.has("AVA")) {
			super.processResponse(content, model);
		}
	}

	@Override
	protected int getEventType() {
		return 1048576;
	}
}
