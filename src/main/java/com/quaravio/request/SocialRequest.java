package com.quaravio.request;

import org.json.JSONObject;

public final class SocialRequest extends BaseRequest {
    public SocialRequest() {
    }

    @Override
    protected final void fillParams(JSONObject request) {
        // Sends no parameters; getAction returns 9 for this request.
        response = sendRequest("social", 0, request);
    }

    @Override
    protected final int getAction() {
        return 9;
    }
}
