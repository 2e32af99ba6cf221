/*
 * Sends a weapon id as "WPN" in an "avatar" request with code 9; the reply gets only base
 * handling.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeaponRequest extends BaseRequest {

	private int weapon;

	public WeaponRequest(int weapon) {
		this.weapon = weapon;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("WPN", this.weapon);
		// The AvatarTypeRequest prefix still resolves to the static sendRequest inherited from
		// BaseRequest.
		this.response = AvatarTypeRequest.sendRequest("avatar", 9,
			params);
	}
}
