/*
 * Links one tournament match to its two PlayerRecord objects by looking up the ATK and DFS ids in
 * a map supplied by Tournament. A missing ID, WIN, ATK or DFS key throws JSONException, and an id
 * absent from the map leaves that side null.
 */
package com.quaravio.model;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class MatchResult {
	private PlayerRecord defender;
	private PlayerRecord attacker;
	private long id;
	private boolean won;

	public MatchResult(JSONObject match, HashMap playersMap) throws JSONException {
		this.id = match.getLong("ID");
		this.won = match.getBoolean("WIN");
		this.attacker = (PlayerRecord) playersMap.get(match.getString("ATK"));
		this.defender = (PlayerRecord) playersMap.get(match.getString("DFS"));
	}

	public final PlayerRecord getAttacker() {
		return this.attacker;
	}

	public final PlayerRecord getDefender() {
		return this.defender;
	}

	public final long getId() {
		return this.id;
	}

	public final boolean isWon() {
		return this.won;
	}
}
