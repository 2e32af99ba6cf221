/*
 * Submits a battle result as "league" code 4, letting BattleResultRequest fill the json first. The
 * reply's GRP record is stored through RecordRequest.saveRecord.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import org.json.JSONException;
import org.json.JSONObject;

import com.quaravio.arena.battle.BattleData;
import com.quaravio.model.PlayerProfile;

public final class LeagueEntryRequest extends BattleResultRequest
{
	public LeagueEntryRequest(BattleData battleData, long ticks, PlayerProfile owner)
	{
		super(battleData, ticks, owner);
	}

	@Override
	protected final void fillParams(JSONObject json)
			throws JSONException, IOException, StatusException
	{
		// Must run before sendRequest so that whatever the parent adds goes into the request.
		super.fillParams(json);
		this.response = sendRequest("league", 4, json);
	}

	@Override
	protected final void handleResponse(JSONObject resJObj, ServerRequests serverRequest) throws JSONException
	{
		super.handleResponse(resJObj, serverRequest);
		RecordRequest.saveRecord(resJObj, serverRequest);
	}
}
