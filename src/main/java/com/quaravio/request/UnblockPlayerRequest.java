/*
 * Sends one player key with social code 20 and keeps the server reply in response; response
 * handling is inherited unchanged from BaseRequest.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class UnblockPlayerRequest extends BaseRequest
{
    private String key;

    public UnblockPlayerRequest(String key)
    {
        this.key = key;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException
    {
        request.put("KEY", this.key);
        this.response = UseItemRequest.sendRequest("social", 20, request);
    }
}
