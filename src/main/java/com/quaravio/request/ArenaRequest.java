/*
 * Runs one arena battle on the server and turns the reply into local updates. fillParams sends
 * only the arena id. handleResponse reads the rewards from the "RSLT" object and records the
 * battle as a RequestInfo built from its "CON" data. It then applies experience, gold and both
 * taxes through updateRequest, and finally raises event 257 with any awarded item.
 */
package com.quaravio.request;

import java.io.IOException;
import com.quaravio.model.StatusException;

import com.quaravio.arena.battle.BattleData;
import com.quaravio.model.ItemCode;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ArenaRequest extends BaseRequest {

	private String arenaId;

	/**
	 * Arena battle request
	 * @param arenaId
	 */
	public ArenaRequest(String arenaId) {
		this.arenaId = arenaId;
	}

	@Override
	protected final void fillParams(JSONObject params) throws JSONException, IOException, StatusException {
		params.put("ID", this.arenaId);
		this.response = sendRequest("arena", 4, params);
	}

	@Override
	protected final void handleResponse(JSONObject response,
			ServerRequests operation) throws JSONException {
		// Base handling runs before anything is read from the reply.
		super.handleResponse(response, operation);
		
		int experience = 0;
		int gold = 0;
		int totalTax = 0, guildTax = 0;
		// A missing "RSLT" object leaves every reward at zero and the battle data built from an
		// empty string, so the updates below still run.
		JSONObject result = response.optJSONObject("RSLT");
		if (result != null) {
			experience = result.optInt("EXP");
			gold = result.optInt("GLD");
			totalTax = result.optInt("TAX");
			guildTax = result.optInt("GTAX");
		}
		
		// Item
		ItemCode item = null;
		// Only the first award entry becomes an item; with no awards, event 257 is raised with
		// null.
		JSONArray items = (result != null) ? result.optJSONArray("AWARD") : null;
		if ((items != null) && (items.length() > 0)) {
			item = new ItemCode(items.optString(0));
		}
		
		BattleData battleData = new BattleData((result != null) ? result.optString("CON") : "");
		
		// The arena id must resolve through lookupFeature, since its stats supply the character
		// name stored in this record.
		RequestInfo trans = new RequestInfo(battleData, operation.getCurrentGame().getName(),
			operation.lookupFeature(this.arenaId).getStats().getCharacter().getName(), -1L, 6,
			true);
		operation.addRequest(trans);
		
		operation.updateRequest(-1, experience, gold, totalTax, guildTax, null);
		operation.onEvent(257, item);
	}

}
