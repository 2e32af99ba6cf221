/*
 * Sends a key with group code 9. Once the response is handled, it tells the session to remove that
 * key under the name given to the superclass constructor.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupKeyRequest extends NamedRequest
{
    private String key;

    public GroupKeyRequest(String key, String name)
    {
        super(name);
        this.key = key;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException
    {
        request.put("KEY", this.key);
        this.response = sendRequest("group", 9, request);
    }

    @Override
    protected final void handleResponse(JSONObject response, ServerRequests requests) throws JSONException
    {
        // After base handling, the deleted message (key) leaves the cached wall of the guild (name).
        super.handleResponse(response, requests);

        // this.name is the inherited field set by super(name); this call takes the name first and
        // the key second, the reverse of the constructor's order.
        requests.removeFriend(this.name, this.key);
    }
}
