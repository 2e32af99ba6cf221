package com.quaravio.request;

import java.io.IOException;

import com.quaravio.arena.battle.BattleData;
import com.quaravio.model.PlayerProfile;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "tower" 1 {KEY, STG, RSLT} challenges a floor with the fight played against it; after the result
 * the floors are dropped and event 271 has the screen load them again.
 */
final class TowerChallengeRequest extends BattleResultRequest {
	private int stage;

	TowerChallengeRequest(BattleData result, long startTime, PlayerProfile floor, int stage) {
		super(result, startTime, floor);
		this.stage = stage;
	}

	@Override
	protected final void fillParams(JSONObject json) throws JSONException, IOException, StatusException {
		super.fillParams(json);
		json.put("KEY", opponent.getTitle());
		json.put("STG", stage);
		this.response = sendRequest("tower", 1, json);
	}

	@Override
	protected final void handleResponse(JSONObject resp, ServerRequests requests) throws JSONException {
		super.handleResponse(resp, requests);
		requests.towers = null;
		requests.onEvent(271, this);
	}
}
