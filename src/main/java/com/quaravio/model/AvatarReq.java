package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An abstract class for those requests which will obtain a new ava after server
 * responding.
 * 
 */
public abstract class AvatarReq extends BaseRequest {
	/**
	 * The avatar is replaced only when the response carries an AVA object. A response without one
	 * leaves the current avatar and its events untouched.
	 */
	@Override
	protected void processResponse(JSONObject mainRes, Model model)
			throws JSONException {
		JSONObject ava = mainRes.optJSONObject("AVA");
		if (ava != null) {
			model.setAvatar(ava);
		}
	}
}
