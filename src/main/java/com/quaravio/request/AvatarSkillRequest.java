/*
 * Sends an "avatar" request whose code and parameter depend on the constructor used. A skill id
 * sends "SKL" with code 12, and an item key sends "ITEM" with code 11.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request to active skill
 */
public final class AvatarSkillRequest extends BaseRequest {

	private int mode;
	private int skill;
	private String item;

	/**
	 * Activate avatar skill
	 * 
	 * @param skillId
	 */
	AvatarSkillRequest(int skillId) {
		this.skill = skillId;
		this.mode = 1;
	}

	/**
	 * Upgrade a bag item
	 * 
	 * @param itemKey
	 */
	AvatarSkillRequest(String itemKey) {
		this.item = itemKey;
		this.mode = 3;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		// Code 11 is the default, so mode 3 keeps it and only mode 1 switches to 12.
		int type = 11;
		if (this.mode == 3) {
			params.put("ITEM", this.item);
		}
		else if (this.mode == 1) {
			type = 12;
			params.put("SKL", this.skill);
		}
		// Naming UseItemRequest here still calls the static sendRequest inherited from
		// BaseRequest.
		this.response = UseItemRequest.sendRequest("avatar", type, params);
	}
}
