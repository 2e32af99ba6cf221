/*
 * Battle-result request that adds an SLA value to the parameters BattleResultRequest fills, then
 * sends them with social code 14.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import com.quaravio.arena.battle.BattleData;
import com.quaravio.model.PlayerProfile;
import org.json.JSONException;
import org.json.JSONObject;

public final class SlaveFightRequest extends BattleResultRequest
{
    private String sla;

    public SlaveFightRequest(BattleData battleData, long dateMillis, String sla, PlayerProfile loser)
    {
        super(battleData, dateMillis, loser);
        this.sla = sla;
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException
    {
        // The parent fills its battle fields first and SLA is added after them; the send runs
        // last, so the request carries every field.
        super.fillParams(request);
        request.put("SLA", this.sla);
        this.response = sendRequest("social", 14, request);
    }
}
