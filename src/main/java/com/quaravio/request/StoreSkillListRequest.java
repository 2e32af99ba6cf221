/*
 * Fetches a store list with "store" code 3 and, after base handling, passes the reply's "ITEMS"
 * array to loadSecondItems.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoreSkillListRequest extends BaseRequest {

	@Override
	protected final void fillParams(JSONObject params) throws IOException, StatusException {
		this.response = super.sendRequest("store", 3, params);
	}
	
	@Override
	protected final void handleResponse(JSONObject response, ServerRequests operation) throws JSONException {
		super.handleResponse(response, operation);
		// getJSONArray throws JSONException when "ITEMS" is absent, so loadSecondItems is then
		// never called.
		operation.loadSecondItems(response.getJSONArray("ITEMS"));
	}
	
}
