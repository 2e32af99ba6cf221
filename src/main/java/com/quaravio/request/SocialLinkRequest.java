/*
 * Links either a Facebook or a Twitter account, sending it as FB or TW with action 26 of the group
 * endpoint, then reports both ids to the server state on reply.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关联社交帐号请求类
 * 
 */
public final class SocialLinkRequest extends BaseRequest {
    private boolean isFacebook; // 是否是Facebook
    private String facebookId; // Facebook ID
    private String twitterId; // Twitter ID

    public SocialLinkRequest(String account, boolean isFacebook) {
        this.isFacebook = isFacebook;
        // Only one id is assigned; the other stays null and is passed to updateStatus as null.
        if (isFacebook) {
            facebookId = account;
        } else {
            twitterId = account;
        }
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException {
        if (isFacebook) {
            request.put("FB", facebookId);
        } else {
            request.put("TW", twitterId);
        }
        response = sendRequest("group", 26, request);
    }

    @Override
    protected final void handleResponse(JSONObject jsonObj,
            ServerRequests server) throws JSONException {
        super.handleResponse(jsonObj, server);
        server.updateStatus(facebookId, twitterId);
    }
}
