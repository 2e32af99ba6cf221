/*
 * Sends a pet id under action "avatar", with the action number chosen from the flag given to the
 * constructor.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AvatarRequest extends BaseRequest {
	private int petId;
	private boolean useAltAvatar;

	AvatarRequest(int pet, boolean altMode) {
		this.petId = pet;
		this.useAltAvatar = altMode;
	}

	@Override
	protected final void fillParams(JSONObject jsonObject) throws JSONException, IOException, StatusException {
		jsonObject.put("PET", petId);
		// A true flag selects action 3 and a false flag selects action 4.
		this.response = this.sendRequest("avatar", (useAltAvatar) ? 3 : 4, jsonObject);
	}
}
