/*
 * Sends a group's setting value with action 30 of the group endpoint, then stores that value as
 * the group's slot count once the reply is handled.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupSettingRequest extends BaseRequest {
    private int setting;
    private String groupId;

    GroupSettingRequest(String groupId, int setting) {
        this.setting = setting;
        this.groupId = groupId;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException {
        request.put("ID", groupId);
        request.put("SET", setting);
        response = sendRequest("group",
                30, request);
    }

    @Override
    protected final void handleResponse(JSONObject jsonObj,
            ServerRequests server) throws JSONException {
        super.handleResponse(jsonObj, server);
        // The value sent as SET is the same number passed to setSlotCount; the reply itself is not
        // read here.
        server.setSlotCount(groupId, setting);
    }
}
