/*
 * Sends a key with social code 9 for the user id set in the constructor; response handling is
 * inherited from AvatarSyncRequest.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialEntryRequest extends AvatarSyncRequest
{
    private String key;

    SocialEntryRequest(String userId, String id)
    {
        // userId is an inherited field, assigned here directly rather than through a superclass
        // constructor.
        this.userId = userId;
        this.key = id;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException
    {
        request.put("KEY", this.key);
        this.response = sendRequest("social", 9, request);
    }
}
