/*
 * Sends a bare request with action 0 of the social endpoint, adding no parameters, and reports 9
 * from getAction; reply handling is left to the base class.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONObject;

public final class SocialRequest extends BaseRequest {
    public SocialRequest() {
    }

    @Override
    protected final void fillParams(JSONObject request) throws IOException, StatusException {
        response = sendRequest("social", 0, request);
    }

    @Override
    protected final int getAction() {
        return 9;
    }
}
