/*
 * Submits a battle result to action 2 of the task endpoint and reuses the parameter filling and
 * reply handling of BattleResultRequest.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import com.quaravio.arena.battle.BattleData;
import com.quaravio.model.PlayerProfile;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskRequest extends BattleResultRequest {
    TaskRequest(BattleData inputData, long elapsedTime, PlayerProfile profile) {
        super(inputData, elapsedTime, profile);
    }

    @Override
    protected final void fillParams(JSONObject request) throws JSONException, IOException, StatusException {
        // The base class fills its battle fields into request first, so they are part of what is
        // sent below.
        super.fillParams(request);
        response = sendRequest("task", 2, request);
    }
}
