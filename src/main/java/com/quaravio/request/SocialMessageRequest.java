/*
 * Posts a message as "social" code 7 with its KEY, MSG and TYPE. After the reply passes the base
 * handling, the same message, key and type go to sendMessage.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialMessageRequest extends AvatarSyncRequest {
    SocialMessageRequest(String userId, String msg, int type, String key) {
        this.userId = userId;
        this.msg = msg;
        this.type = type;
        this.key = key;
    }

    @Override
    protected final void fillParams(JSONObject json)
            throws JSONException, IOException, StatusException {
        json.put("KEY", this.key);
        json.put("MSG", this.msg);
        json.put("TYPE", this.type);
        this.response = sendRequest("social", 7, json);
    }

    @Override
    protected final void handleResponse(JSONObject resJObj, ServerRequests serverRequest) throws JSONException {
        super.handleResponse(resJObj, serverRequest);
        // Uses the values this request sent, not fields read from the reply.
        serverRequest.sendMessage(this.msg, this.key, this.type);
    }

    private String key;
    private String msg;
    private int type;
}
