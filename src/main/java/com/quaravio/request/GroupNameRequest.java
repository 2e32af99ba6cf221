package com.quaravio.request;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupNameRequest extends BaseRequest {
    private String name;

    public GroupNameRequest(String gName) {
        name = gName;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException {
        request.put("NAME", name);
        // Sent to the group endpoint with action 25.
        response = sendRequest("group",
                25, request);
    }

    @Override
    protected final void handleResponse(JSONObject jsonObj,
            ServerRequests server) throws JSONException {
        super.handleResponse(jsonObj, server);

        // The name is applied to the profile's master group, not to a group id passed in.
        server.setGroupName(server.getProfile().getMasterGroup().getKey(), name);
    }
}
