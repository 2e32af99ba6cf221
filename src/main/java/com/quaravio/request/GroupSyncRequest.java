/*
 * Sends a "grphs" call whose code is its kind and writes the reply's group data back to
 * ServerRequests under id. Kind 0 sends an item and count, kind 1 a count, kind 2 an index with
 * type and ctype, and kinds 3 to 5 an index. A reply can refresh three things: the shop list
 * through setFeedFor, money through setExtraCount and league days through setSlots. Kinds 0 and 1
 * raise event 46, and kinds 2 to 5 raise event 48.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import java.util.ArrayList;

import com.quaravio.model.ItemCode;
import com.quaravio.model.RankedMatch;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupSyncRequest extends BaseRequest {
    public GroupSyncRequest(int index, int type, int ctype, String id) {
        this.index = index;
        this.type = type;
        this.ctype = ctype;
        this.id = id;
        this.kind = 2;
    }

    public GroupSyncRequest(String item, int count, String id) {
        this.item = item;
        this.count = count;
        this.id = id;
        this.kind = 0;
    }

    /**
     * Kind 1 stores value as count. Kinds 3, 4 and 5 leave the switch and store it as index, so
     * (7, id, 4) gives index 7. Any other kind returns with only kind set.
     */
    public GroupSyncRequest(int value, String id, int kind) {
        this.kind = kind;
        switch (kind) {
            default:
                return;
            case 1:
                this.count = value;
                this.id = id;
                return;
            case 3:
            case 4:
            case 5:
        }
        this.index = value;
        this.id = id;
    }

    @Override
    protected final void fillParams(JSONObject json) throws JSONException, IOException, StatusException {
        // Each kind puts only the fields its constructor set, and ID goes with every listed kind.
        switch (this.kind) {
            case 0:
                json.put("ITEM", this.item);
                json.put("CNT", this.count);
                json.put("ID", this.id);
                break;
            case 1:
                json.put("CNT", this.count);
                json.put("ID", this.id);
                break;
            case 2:
                json.put("IDX", this.index);
                json.put("TYPE", this.type);
                json.put("CTYPE", this.ctype);
                json.put("ID", this.id);
                break;
            case 3:
            case 4:
            case 5:
                json.put("IDX", this.index);
                json.put("ID", this.id);
                break;
            default:
                break;
        }
        // The kind doubles as the code, so an unlisted kind is still sent with no fields.
        this.response = sendRequest("grphs", this.kind, json);
    }

    @Override
    protected final void handleResponse(JSONObject resJObj, ServerRequests serverRequest) throws JSONException {
        super.handleResponse(resJObj, serverRequest);
        switch (this.kind) {
            case 0: {
                JSONArray shopArray = resJObj.optJSONObject("GRP").optJSONArray("SH");
                ArrayList<ItemCode> shopItems = new ArrayList<>();
                for (int i = 0; i < shopArray.length(); i = 1 + i)
                    shopItems.add(new ItemCode(shopArray.optString(i)));
                serverRequest.setFeedFor(this.id, shopItems);
                serverRequest.onEvent(46, null);
                return;
            }
            case 1: {
                int money = resJObj.optJSONObject("GRP").optInt("MON");
                serverRequest.setExtraCount(this.id, money);
                serverRequest.onEvent(46, null);
                return;
            }
            case 2:
            // Kinds 2 and 5 refresh the shop list, money and league days together, then raise one
            // event 48 with no data.
            case 5: {
                JSONObject group = resJObj.optJSONObject("GRP");
                JSONArray shopArray = group.optJSONArray("SH");
                ArrayList<ItemCode> shopItems = new ArrayList<>();
                for (int i = 0; i < shopArray.length(); i = 1 + i)
                    shopItems.add(new ItemCode(shopArray.optString(i)));
                serverRequest.setFeedFor(this.id, shopItems);
                int money = group.optInt("MON");
                serverRequest.setExtraCount(this.id, money);
                JSONArray leagueArray = group.optJSONArray("LD");
                ArrayList<RankedMatch> leagueDays = new ArrayList<>();
                for (int i = 0; i < leagueArray.length(); i = 1 + i)
                    leagueDays.add(new RankedMatch(leagueArray.optJSONObject(i)));
                serverRequest.setSlots(this.id, leagueDays);
                serverRequest.onEvent(48, null);
                return;
            }
            case 3: {
                JSONObject group = resJObj.optJSONObject("GRP");
                JSONArray shopArray = group.optJSONArray("SH");
                ArrayList<ItemCode> shopItems = new ArrayList<>();
                for (int i = 0; i < shopArray.length(); i = 1 + i)
                    shopItems.add(new ItemCode(shopArray.optString(i)));
                serverRequest.setFeedFor(this.id, shopItems);
                JSONArray leagueArray = group.optJSONArray("LD");
                ArrayList<RankedMatch> leagueDays = new ArrayList<>();
                for (int i = 0; i < leagueArray.length(); i = 1 + i)
                    leagueDays.add(new RankedMatch(leagueArray.optJSONObject(i)));
                serverRequest.setSlots(this.id, leagueDays);
                // Kind 3 passes the top-level ITEM code with its event. The break then takes it on
                // to the shared tail, which reads LD again and raises event 48 a second time with
                // no data.
                serverRequest.onEvent(48, new ItemCode(resJObj.optString("ITEM")));
                break;
            }
            // Kind 4 skips the shop list and updates only money and league days in the tail.
            case 4:
                break;
            default:
                return;
        }
        // Kinds 3 and 4 continue here with the money and league-day update.
        JSONObject group = resJObj.optJSONObject("GRP");
        int money = group.optInt("MON");
        serverRequest.setExtraCount(this.id, money);
        JSONArray leagueArray = group.optJSONArray("LD");
        ArrayList<RankedMatch> leagueDays = new ArrayList<>();
        for (int i = 0; i < leagueArray.length(); i = 1 + i)
            leagueDays.add(new RankedMatch(leagueArray.optJSONObject(i)));
        serverRequest.setSlots(this.id, leagueDays);
        serverRequest.onEvent(48, null);
    }

    private String id;
    private int index;
    private String item;
    private int kind;
    private int count;
    private int type;
    private int ctype;
}
