/*
 * Asks avatar action 2 to unload the equipment part number passed in by the caller, sent as TYPE.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class UnloadEquipmentReq extends AvatarReq {

	private int _part;

	public UnloadEquipmentReq(int part) {
		_part = part;
	}

	@Override
	protected void handleRequest(JSONObject content)
			throws IOException, JSONException, ServerException {
		content.put("TYPE", _part);
		_result = super.sendRequest("avatar", 2, content);
	}
	
}
