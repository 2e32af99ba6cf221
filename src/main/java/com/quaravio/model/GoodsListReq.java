/*
 * Fetches the store listing through the "store" call and hands the server's "SHOP" object to Model
 * as it is.
 */
package com.quaravio.model;

import com.quaravio.data.ServerException;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Get goods list from server
 *
 */
public class GoodsListReq extends BaseRequest {

	@Override
	protected void handleRequest(JSONObject content) throws IOException,
			JSONException, ServerException {
		_result = sendRequest("store", 0, content);
	}

	@Override
	protected void processResponse(JSONObject content, Model model)
			throws JSONException {
		// A reply without "SHOP" throws JSONException here, so setGoods is not called.
		JSONObject list = content.getJSONObject("SHOP");
		model.setGoods(list);
	}
}
