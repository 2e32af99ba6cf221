/*
 * Sends pet _id, as PET, to avatar action 3 when _toFight is true and action 4 otherwise, moving
 * the pet into or out of fights.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PetStateChangeReq extends AvatarReq {

	private int _id;
	private boolean _toFight;

	public PetStateChangeReq(int id, boolean fight) {
		_id = id;
		_toFight = fight;
	}

	@Override
	protected void handleRequest(JSONObject content)
			throws IOException, JSONException, ServerException {
		content.put("PET", _id);
		_result = super.sendRequest("avatar", _toFight ? 3 : 4, content);
	}

}
