package com.quaravio.request;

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
	protected final void fillParams(JSONObject jsonObject) throws JSONException {
		jsonObject.put("PET", petId);
		this.response = this.sendRequest("avatar", (useAltAvatar) ? 3 : 4, jsonObject);
	}
}
