/*
 * Uses an item through "use_item"; without a way the code is 0, and with one the code is 8 and
 * "WAY" is sent too.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UseItemRequest extends BaseRequest {

	private String item;
	/**
	 * -1 marks that no way was chosen. The boolean constructor maps true to 0 and false to 1, so
	 * false sends WAY 1 with code 8.
	 */
	private int way = -1;

	UseItemRequest(String item) {
		this.item = item;
	}

	UseItemRequest(String item, boolean way) {
		this.item = item;
		this.way = way ? 0 : 1;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("ITEM", this.item);
		if (this.way >= 0) {
			params.put("WAY", this.way);
		}
		
		this.response = sendRequest("use_item", this.way >= 0 ? 8 : 0, params);
	}
}
