/*
 * Logs in with a name and password, also sending the app version, the device id and a fixed OS
 * code of 2 to the "connect" call. getTs supplies the timestamp Model keeps for this username, and
 * the reply goes to UserRequest's three-argument handler with true.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginReq extends UserRequest{

	private String _deviceId;
	private String _version;
	public LoginReq(String username, String psw, String deviceId, String version) {
		super(username, psw);
		_deviceId = deviceId;
		_version = version;
	}

	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException {
		content.put("OS", 2);
		content.put("VER", _version);
		content.put("DEV", _deviceId);
		
		content.put("NAME", _username);
		content.put("PWD", _psw);
		_result = sendRequest("connect", 1, content);
	}

	@Override
	protected void processResponse(JSONObject content, Model model)
			throws JSONException {
		super.processResponse(content, model, true);
	}

	
	@Override
	protected long getTs() {
		return Model.getInstance().getTimeStamp(_username);
	}
	
	@Override
	protected int getEventType() {
		return 2;
	}
	
}
