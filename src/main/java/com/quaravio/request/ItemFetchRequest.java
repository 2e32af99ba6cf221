/*
 * Sends an item request in one of two modes fixed by the constructor: with only a code it uses
 * avatar code 10, and with an id and a code it uses grphs code 6. Only mode 6 reads the reply,
 * turning the returned code strings into ItemCode objects that are stored for that id.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import java.util.ArrayList;

import com.quaravio.model.ItemCode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ItemFetchRequest extends BaseRequest
{
    private int type;
    private String id;
    private String item;

    ItemFetchRequest(String code)
    {
        this.item = code;
        this.type = 10;
    }

    ItemFetchRequest(String id, String code)
    {
        this.id = id;
        this.item = code;
        this.type = 6;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException
    {
        // The constructors set type only to 6 or 10, so no default branch is ever needed.
        switch (type)
        {
            case 6:
                request.put("ID", this.id);
                request.put("ITEM", this.item);
                this.response = UseItemRequest.sendRequest("grphs", this.type, request);
                break;
            case 10:
                request.put("ITEM", this.item);
                this.response = UseItemRequest.sendRequest("avatar", this.type, request);
        }
    }

    @Override
    protected final void handleResponse(JSONObject response, ServerRequests requests) throws JSONException
    {
        super.handleResponse(response, requests);

        if (this.type == 6)
        {
            ArrayList items = new ArrayList();
            // Reads the string array SH inside the GRP object; each entry becomes one ItemCode,
            // kept in array order.
            JSONArray itemCodeArr = response.optJSONObject("GRP").optJSONArray("SH");
            for (int i = 0; i < itemCodeArr.length(); i++) {
                items.add(new ItemCode(itemCodeArr.optString(i)));
            }
            requests.setFeedFor(this.id, items);
            // Event 46 is raised only after setFeedFor has stored the list.
            requests.onEvent(46, null);
        }
    }
}
