/*
 * Sends an "avatar" request with code 1 and no parameters; the reply gets only base handling.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONObject;

public final class AvatarListRequest extends BaseRequest {

	@Override
	protected final void fillParams(JSONObject params) throws IOException, StatusException {
		this.response = sendRequest("avatar", 1, params);
	}
}
