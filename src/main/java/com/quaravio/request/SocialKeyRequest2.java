package com.quaravio.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialKeyRequest2 extends BaseRequest
{
    private String key;

    public SocialKeyRequest2(String key)
    {
        this.key = key;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException
    {
        // Sends only "KEY" on channel "social" with code 20; no response handling beyond the base
        // class.
        request.put("KEY", this.key);
        this.response = UseItemRequest.sendRequest("social", 20, request);
    }
}
