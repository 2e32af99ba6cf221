/*
 * Creates a new account through connect action 0, sending OS 2, the app version, the device id and
 * the chosen skin type. In the reply, the AVA object provides the generated name and password.
 * These fill the UserRequest fields before the parent's three-argument processResponse runs, so
 * later handling sees the new credentials.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupReq extends UserRequest {

	private String _deviceId;
	private int _type;
	private String _version;

	public SignupReq(String deviceId, int type, String version) {
		_deviceId = deviceId;
		_type = type;
		_version = version;
	}
	
	@Override
	protected void handleRequest(JSONObject content)
			throws IOException, JSONException, ServerException {
		content.put("OS", 2);
		content.put("VER", _version);
		content.put("DEV", _deviceId);
		content.put("SKIN", _type);
		_result = super.sendRequest("connect", 0, content);
	}
	
	@Override
	protected void processResponse(JSONObject main, Model model) throws JSONException {
		JSONObject avatar = main.getJSONObject("AVA");
		_username = avatar.getString("NAME");
		_psw = avatar.getString("PWD");
		super.processResponse(main, model, true);
	}
}
