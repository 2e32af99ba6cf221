/*
 * Flat summary of a match: the ids and names of attacker and defender, the match id and a win
 * flag.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class MatchSummary {
	private String attackerId;
	private long id;
	private String defenderName;
	private String attackerName;
	private String defenderId;
	private boolean won;

	public MatchSummary(JSONObject summary) {
		// ATK and DFS come from optJSONObject and are dereferenced directly, so both objects must
		// be present in the summary.
		this.attackerId = summary.optJSONObject("ATK").optString("ID");
		this.attackerName = summary.optJSONObject("ATK").optString("NAME");
		this.defenderId = summary.optJSONObject("DFS").optString("ID");
		this.defenderName = summary.optJSONObject("DFS").optString("NAME");
		this.id = summary.optLong("ID");
		// optBoolean gives false when WIN is missing, and optLong gives 0 for a missing ID.
		this.won = summary.optBoolean("WIN");
	}

	public final String getAttackerId() {
		return this.attackerId;
	}

	public final String getDefenderId() {
		return this.defenderId;
	}

	public final String getAttackerName() {
		return this.attackerName;
	}

	public final String getDefenderName() {
		return this.defenderName;
	}

	public final long getId() {
		return this.id;
	}

	public final boolean isWon() {
		return this.won;
	}
}
