/*
 * Registers a new account on the "register" action with code 0, sending OS 2, the client version,
 * the device, the starting skin and the language code. The reply's "AVA" object supplies the new
 * name and password, which are stored before the session is parsed in detail mode.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterRequest extends SessionRequest {

	private String version;
	private String device;
	private int skin;

	RegisterRequest(String device, int skin, String version) {
		super();
		this.device = device;
		this.skin = skin;
		this.version = version;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("OS", 2);
		params.put("VER", this.version);
		params.put("DEV", this.device);
		
		// Starter
		params.put("SKIN", this.skin);
		
		// Other informations
		params.put("LANG", RequestUtils.getLanguageCode());
		
		this.response = sendRequest("register", 0, params);
	}
	
	@Override
	protected final void handleResponse(JSONObject response, ServerRequests operation) throws JSONException {
		// Keep username and password
		JSONObject avatar = response.getJSONObject("AVA");
		// Name and password are set before parseSession, so event 16, which receives this request
		// first thing there, already sees them through getName and getPassword.
		this.name = avatar.getString("NAME");
		this.password = avatar.getString("PWD");
		// Detail mode also requires "VER" in the reply, and base handling runs inside parseSession
		// instead of through a direct super call.
		super.parseSession(response, operation, true);
	}

}
