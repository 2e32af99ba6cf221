/*
 * Sends a tax rate as TXR with action 22 of the social endpoint, then raises event 10 with null
 * data through server.onEvent once the reply is handled.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置“庄主”建行税率请求类
 * 
 */
public final class TaxRateRequest extends BaseRequest {
    private float taxRate; // 税率

    public TaxRateRequest(float taxRate) {
        this.taxRate = taxRate;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException {
        // The float goes in as a JSON number; nothing is stored locally from it.
        request.put("TXR", taxRate);
        response = sendRequest("social",
                22, request);
    }

    @Override
    protected final void handleResponse(JSONObject jsonObj,
            ServerRequests server) throws JSONException {
        super.handleResponse(jsonObj, server);
        server.onEvent(10, null);
    }
}
