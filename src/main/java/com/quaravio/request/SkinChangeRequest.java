/*
 * Sends the chosen skin id as SKIN to the avatar path with ACT 6. The reply gets only the base
 * handling of an AVA settings block, and failures are reported under the default action 1.
 */
package com.quaravio.request;

import com.quaravio.model.StatusException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// 更换皮肤
public final class SkinChangeRequest extends BaseRequest {
	
	private int skin;

	SkinChangeRequest(int id) {
		skin = id;
	}

	@Override
	protected final void fillParams(final JSONObject json) throws JSONException, IOException, StatusException {
		json.put("SKIN", skin);
		response = sendRequest("avatar", 6, json);
	}
}
