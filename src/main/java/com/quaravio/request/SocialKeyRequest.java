/*
 * Sends a key to the social endpoint, using the social type as the action number, then posts the
 * request itself as an event after the reply so listeners can read its type and display name.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联Facebook和Twitter的请求
 * 
 */
public final class SocialKeyRequest extends BaseRequest {
    private String key; // Key sent with the request.
    private int socialType; // Social action sent to the server.
    private String displayName; // The name used for display.

    SocialKeyRequest(String key, String displayName, int socialType) {
        this.key = key;
        this.socialType = socialType;
        this.displayName = displayName;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException {
        request.put("KEY", key);

        // Only KEY is sent; displayName stays local and is exposed through getName.
        response = sendRequest("social", socialType, request);
    }

    @Override
    protected final void handleResponse(JSONObject jsonObj,
            ServerRequests server) throws JSONException {
        super.handleResponse(jsonObj, server);
        // Posted after base handling, so the event goes out only when that step returns without
        // throwing.
        server.postEvent(this);
    }

    public final int getSocialType() {
        return socialType;
    }

    public final String getName() {
        return displayName;
    }
}
