/*
 * Builds an avatar request that carries two optional player ids and sends it with code 14. After
 * the shared response handling, it passes both ids to the session's setNames.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

public final class AvatarStatsRequest extends BaseRequest
{
    private String wfs;
    private String lfs;

    public AvatarStatsRequest(String idForWinningFriend, String idForLosingFriend)
    {
        this.wfs = idForWinningFriend;
        this.lfs = idForLosingFriend;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException
    {
        // Each id is put into the request only when it is non-null, so a null id leaves its key
        // out entirely instead of sending a JSON null.
        if (this.wfs != null) {
            request.put("WFS", this.wfs);
        }
        if (this.lfs != null) {
            request.put("LFS", this.lfs);
        }
        this.response = SocialSlaRequest.sendRequest("avatar", 14, request);
    }

    @Override
    protected final void handleResponse(JSONObject response, ServerRequests requests) throws JSONException
    {
        super.handleResponse(response, requests);
        requests.setNames(this.wfs, this.lfs);
    }
}
