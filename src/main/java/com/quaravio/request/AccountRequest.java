/*
 * Sends the stored password and email to the "account" action with request code 3 and keeps the
 * reply in the inherited response field.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountRequest extends BaseRequest {

	private String email;
	private String password;

	/**
	 * Callers pass the password first and the email second, and both strings go into the request
	 * unchanged.
	 */
	AccountRequest(String password, String email) {
		this.password = password;
		this.email = email;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("PWD", this.password);
		params.put("EM", this.email);
		
		this.response = sendRequest("account", 3, params);
	}
	
}
