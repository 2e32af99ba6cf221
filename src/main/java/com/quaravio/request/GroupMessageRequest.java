/*
 * Posts a chat message to a group, then builds a ChatMessage from the server's KEY in the reply
 * and adds it to that group's local chat.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import com.quaravio.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

public final class GroupMessageRequest extends NamedRequest {
    private String message;
    private int type;
    private int oh;

    GroupMessageRequest(String groupId, String message, int type, int mask) {
        // The group id is stored in the inherited name field and sent as ID.
        super(groupId);
        this.message = message;
        this.type = type;
        // The mask argument is kept in oh and sent as OH.
        this.oh = mask;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException {
        request.put("MSG", message);
        request.put("ID", name);
        request.put("TYPE", type);
        request.put("OH", oh);
        response = sendRequest("group", 27,
                request);
    }

    @Override
    protected final void handleResponse(JSONObject jsonObj,
            ServerRequests server) throws JSONException {
        super.handleResponse(jsonObj, server);

        // getString throws JSONException if the reply has no KEY, in which case nothing is added.
        String key = jsonObj.getString("KEY");
        ChatMessage cm = new ChatMessage(key, server.getCurrentGame(), message,
                type, server.getElapsedTime(), oh);
        server.addChatMessage(name, cm);
    }
}
