/*
 * Sends action "social" 18, adding no fields to the passed object and no reply handling.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONObject;

public final class SocialRefreshRequest extends BaseRequest {
	
	@Override
	protected final void fillParams(JSONObject jsonObject) throws IOException, StatusException {
		response = sendRequest("social", 18, jsonObject);
	}
}
