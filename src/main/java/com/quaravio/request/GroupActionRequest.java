/*
 * Sends one "group" call whose code is the mode picked by the constructor, fills only the fields
 * that mode needs, and routes the decoded reply to ServerRequests. Every mode reports action 45.
 * Mode 22, the battle result, carries ticks and an owner profile. A reply passes both to
 * updateRequest, and onFinished passes the ticks to finishRequest when the call ends with an
 * error.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import java.util.ArrayList;

import com.quaravio.arena.battle.BattleData;
import com.quaravio.model.AvatarInfo;
import com.quaravio.model.BattleRecord;
import com.quaravio.model.BattleRound;
import com.quaravio.model.PlayerProfile;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GroupActionRequest extends BaseRequest {
    /**
     * Mode 16 sends ORD and ID, and the reply passes id and order to updateStat.
     */
    public GroupActionRequest(String id, int order) {
        this.mode = 16;
        this.id = id;
        this.order = order;
    }

    /**
     * Sets only id and the caller's mode. fillParams sends ID for mode 20 and an empty RSLT for
     * mode 23.
     */
    public GroupActionRequest(String id, int mode, byte flag) {
        this.id = id;
        this.mode = mode;
    }

    public GroupActionRequest(String id, BattleData result, long ticks, PlayerProfile owner) {
        this.id = id;
        this.result = result;

        this.mode = 22;
        this.ticks = ticks;
        this.owner = owner;
    }

    public GroupActionRequest(String id, String key) {
        this.id = id;
        this.key = key;
        this.mode = 17;
    }

    /**
     * Mode 15 sends MID and TTL but not id; id is used only when the reply calls updateRank.
     */
    public GroupActionRequest(String id, String mid, int ttl) {
        this.mode = 15;
        this.id = id;
        this.mid = mid;
        this.ttl = ttl;
    }

    /**
     * For modes 18, 19 and 21, rid is sent as ID while id is kept for the reply. Modes 18 and 19
     * file the battle under id, and mode 21 updates rounds under id and rid.
     */
    public GroupActionRequest(String id, String rid, int mode, byte flag) {
        this.id = id;
        this.rid = rid;
        this.mode = mode;
    }

    @Override
    protected final void fillParams(JSONObject json) throws JSONException, IOException, StatusException {
        // A mode with no case here still sends the request, with no fields added here.
        switch (this.mode) {
            default:
                break;
            case 15:
                json.put("MID", this.mid);
                json.put("TTL", this.ttl);
                break;
            case 16:
                json.put("ORD", this.order);
                json.put("ID", this.id);
                break;
            case 17:
                json.put("ID", this.id);
                json.put("KEY", this.key);
                break;
            case 18:
            case 19:
            case 21:
                json.put("ID", this.rid);
                break;
            case 20:
                json.put("ID", this.id);
                break;
            case 22:
                // The result is nested as a JSON object built from toJson().
                json.put("RSLT", new JSONObject(this.result.toJson()));
                break;
            case 23:
                json.put("RSLT", "");
                break;
        }
        // The mode doubles as the server's code.
        this.response = sendRequest("group", this.mode, json);
    }

    @Override
    protected final int getAction() {
        return 45;
    }

    @Override
    protected final void handleResponse(JSONObject resJObj, ServerRequests serverRequest) throws JSONException {
        super.handleResponse(resJObj, serverRequest);
        if (this.mode == 15) {
            serverRequest.updateRank(this.mid, this.id, this.ttl);
        } else if (this.mode == 16) {
            serverRequest.updateStat(this.id, this.order);
        } else if (this.mode == 17) {
            // Mode 17 files the battle under key, while modes 18 and 19 file it under id.
            serverRequest.addBattle(this.key,new BattleRecord(resJObj.optJSONObject("GRB")));
        } else if (this.mode == 18 || this.mode == 19) {
            BattleRecord record = new BattleRecord(resJObj.optJSONObject("GRB"));
            serverRequest.addBattle(this.id, record);
        } else if (this.mode == 20) {
            // Each BTT entry of the group becomes a BattleRecord, and the whole list goes to
            // setBets under id.
            JSONArray battleArray = resJObj.getJSONObject("GRP").optJSONArray("BTT");
            ArrayList<BattleRecord> records = new ArrayList();
            for (int i = 0; i < battleArray.length(); i++)
                records.add(new BattleRecord(battleArray.optJSONObject(i)));
            serverRequest.setBets(this.id, records);
        } else if (this.mode == 21) {
            JSONObject battleJObj = resJObj.getJSONObject("GRB");
            // Each FGH entry of the GRB battle becomes a BattleRound for updateBattle.
            JSONArray roundArray = battleJObj.optJSONArray("FGH");
            ArrayList<BattleRound> rounds = new ArrayList();
            for (int i = 0; i < roundArray.length(); i = i + 1)
                rounds.add(new BattleRound(roundArray.optJSONObject(i)));
            serverRequest.updateBattle(this.id, this.rid, rounds);
        } else if (this.mode == 23 || this.mode == 22) {
            // Modes 22 and 23 both read the FTR fighters into AvatarInfo objects for setCoupons
            // and raise event 42. Only mode 22 then hands on its ticks and owner.
            JSONObject groupJObj = resJObj.getJSONObject("GRP");
            JSONArray avatarArray = groupJObj.optJSONArray("FTR");
            ArrayList<AvatarInfo> avatars = new ArrayList();
            for (int i = 0; i < avatarArray.length(); i = i + 1)
                avatars.add(new AvatarInfo(avatarArray.optJSONObject(i)));
            serverRequest.setCoupons(this.id, avatars);
            serverRequest.onEvent(42, null);
            if (this.mode == 22) {
                serverRequest.updateRequest(this.ticks, 0, 0, 0, 0, this.owner);
            }
        }
    }

    @Override
    protected final void onFinished() {
        // In mode 22, any nonzero errorCode sends the ticks to finishRequest. On a reply,
        // handleResponse sends the same ticks to updateRequest.
        super.onFinished();
        if ((this.mode == 22) && (this.errorCode != 0))
            ServerRequests.getInstance().finishRequest(this.ticks);
    }

    private String id;
    private String key;
    private String mid;
    private int mode;
    private int order;
    private String rid;
    private BattleData result;
    private PlayerProfile owner;
    private int ttl;
    private long ticks;
}
