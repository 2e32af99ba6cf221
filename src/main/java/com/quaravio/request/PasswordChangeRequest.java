/*
 * Sends a password change under action "account" 1, carrying the two hashes that
 * ServerRequests.sendPasswordChange builds.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordChangeRequest extends SessionRequest {
	private String password2;

	PasswordChangeRequest(String name, String password, String password2) {
		// The third argument becomes the inherited password and is sent as NPWD; the second
		// argument is kept in password2 and sent as PWD.
		super(name, password2);
		this.password2 = password;
	}

	@Override
	protected final void fillParams(JSONObject jsonObject) throws JSONException, IOException, StatusException {
		jsonObject.put("PWD", password2);
		jsonObject.put("NPWD", password);
		this.response = this.sendRequest("account", 1, jsonObject);
	}
}
