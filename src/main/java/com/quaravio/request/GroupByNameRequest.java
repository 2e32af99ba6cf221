/*
 * Looks up a group by name with group code 0. After the shared response handling, it stores the
 * returned record through saveRecord from RecordRequest.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupByNameRequest extends RecordRequest
{
    private String name;

    GroupByNameRequest(String name)
    {
        this.name = name;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException
    {
        request.put("NAME", this.name);
        this.response = sendRequest("group", 0, request);
    }

    @Override
    protected final void handleResponse(JSONObject response, ServerRequests requests) throws JSONException
    {
        super.handleResponse(response, requests);
        // This runs after super.handleResponse, so if base handling throws, no record is saved.
        saveRecord(response, requests);
    }
}
