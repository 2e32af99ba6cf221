/*
 * Sends a password change to account action 1, with the old hash as PWD and the new hash as NPWD;
 * the new hash is stored in the UserRequest password field.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordReq extends UserRequest {

	private String _oldPsw;

	public ModifyPasswordReq(String username, String oldPsw, String newPsw) {
		super(username, newPsw);
		_oldPsw = oldPsw;
	}

	@Override
	protected void handleRequest(JSONObject content) throws IOException, JSONException, ServerException {
		content.put("PWD", _oldPsw);
		content.put("NPWD", _psw);
		_result = super.sendRequest("account", 1, content);
	}

}
