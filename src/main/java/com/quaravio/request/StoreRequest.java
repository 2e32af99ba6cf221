/*
 * Fetches the store listing with action 0 of the store endpoint and hands the reply's ITEMS array
 * to loadFirstItems.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取商店信息请求
 * 
 */
public final class StoreRequest extends BaseRequest {

    @Override
    protected final void fillParams(JSONObject request) throws IOException, StatusException {
        response = sendRequest("store", 0, request);
    }

    @Override
    protected final void handleResponse(JSONObject jsonObj,
            ServerRequests server) throws JSONException {
        super.handleResponse(jsonObj, server);
        // getJSONArray throws JSONException if ITEMS is missing or is not an array.
        server.loadFirstItems(jsonObj.getJSONArray("ITEMS"));
    }
}
