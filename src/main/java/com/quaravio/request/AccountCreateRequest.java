/*
 * Sends an account-creation call: the inherited name and password go out as NNAME and PWD under
 * action "account" 0, and the reply is kept in response.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountCreateRequest extends SessionRequest {

	AccountCreateRequest(String name, String password) {
		super(name, password);
	}

	@Override
	protected final void fillParams(JSONObject jsonObject) throws JSONException, IOException, StatusException {
		jsonObject.put("NNAME", name);
		jsonObject.put("PWD", password);
		this.response = this.sendRequest("account", 0, jsonObject);
	}
}
