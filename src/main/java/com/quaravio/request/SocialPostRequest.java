/*
 * Posts a message with an attached item to the social path (ACT 26) as WMM and ITEM. Once the
 * reply's settings are applied, it calls loadMessageBoard with null.
 */
package com.quaravio.request;

import com.quaravio.model.StatusException;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 社区玩家留言板作战版保存添加新留言
public final class SocialPostRequest extends BaseRequest {

	private String message;
	private long timestamp;
	private String item;

	public SocialPostRequest(String k, String i) {
		message = k;
		// The elapsed time is read when the request is built, not when it is sent.
		timestamp = ServerRequests.getInstance().getElapsedTime();
		item = i;
	}

	@Override
	protected final void fillParams(final JSONObject json) throws JSONException, IOException, StatusException {
		json.put("WMM", message);
		json.put("ITEM", item);
		response = sendRequest("social", 26, json);
	}

	@Override
	protected final void handleResponse(final JSONObject resp,
			final ServerRequests player) throws JSONException {
		super.handleResponse(resp, player);
		// The cast fixes which loadMessageBoard signature the null argument binds to.
		player.loadMessageBoard((JSONArray) null);
	}
}
