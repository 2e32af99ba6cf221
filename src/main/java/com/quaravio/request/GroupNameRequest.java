/*
 * Asks the server to rename a group and, on reply, applies the name locally.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupNameRequest extends BaseRequest {
    private String name;

    public GroupNameRequest(String gName) {
        name = gName;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException {
        request.put("NAME", name);
        response = sendRequest("group",
                25, request);
    }

    @Override
    protected final void handleResponse(JSONObject jsonObj,
            ServerRequests server) throws JSONException {
        super.handleResponse(jsonObj, server);

        // The name is applied to the current game's master group, since this request neither sends
        // nor stores a group id.
        server.setName(server.getCurrentGame().getMasterGroup().getId(), name);
    }
}
