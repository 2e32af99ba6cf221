/*
 * Uploads a duel result built by ServerRequests.startDuel under action "social" 15; reward
 * handling and error cleanup come from BattleResultRequest.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import com.quaravio.arena.battle.BattleData;
import com.quaravio.model.PlayerProfile;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialBattleRequest extends BattleResultRequest {

	SocialBattleRequest(BattleData result, long actionTime, PlayerProfile target) {
		super(result, actionTime, target);
	}

	@Override
	protected final void fillParams(JSONObject jsonObject) throws JSONException, IOException, StatusException {
		// super.fillParams has to run first so that RSLT is already in the object passed to
		// sendRequest.
		super.fillParams(jsonObject);
		this.response = this.sendRequest("social", 15, jsonObject);
	}
}
