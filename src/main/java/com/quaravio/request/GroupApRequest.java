/*
 * Sends the AP value with group code 28. After the shared response handling, it records that value
 * as the info grade of the current player's master group.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupApRequest extends BaseRequest
{
    private int ap;

    GroupApRequest(int ap)
    {
        this.ap = ap;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException
    {
        request.put("AP", this.ap);
        this.response = GroupDescRequest.sendRequest("group", 28, request);
    }

    @Override
    protected final void handleResponse(JSONObject response, ServerRequests requests) throws JSONException
    {
        super.handleResponse(response, requests);

        // The group id is read when the response is handled, so it comes from whichever profile
        // getCurrentGame returns at that moment.
        requests.setInfoGrade(requests.getCurrentGame().getMasterGroup().getId(), this.ap);
    }
}
