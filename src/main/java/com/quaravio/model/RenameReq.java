/*
 * Submits a new name and a password hash to account action 0, reusing the UserRequest username and
 * password fields as NNAME and PWD.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RenameReq extends UserRequest {

	public RenameReq(String username, String psw){
		super(username, psw);
	}
	
	@Override
	protected void handleRequest(JSONObject content)
			throws IOException, JSONException, ServerException {
		content.put("NNAME", _username);
		content.put("PWD", _psw);
		_result = super.sendRequest("account", 0, content);
	}

}
