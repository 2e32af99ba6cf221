/*
 * Sends a new description for a group to the server, then writes that same description into local
 * state for the group id.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupDescRequest extends BaseRequest {
    private String groupId;
    private String description;

    GroupDescRequest(String groupId, String description) {
        this.groupId = groupId;
        this.description = description;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException {
        request.put("DES", description);
        request.put("ID", groupId);
        // Action 29 of the group endpoint; the reply is stored in the inherited response field.
        response = sendRequest("group", 29,
                request);
    }

    @Override
    protected final void handleResponse(JSONObject jsonObj,
            ServerRequests server) throws JSONException {
        super.handleResponse(jsonObj, server);
        // Runs after base handling and uses the values sent, not any echoed back.
        server.setInfoDescription(groupId, description);
    }
}
