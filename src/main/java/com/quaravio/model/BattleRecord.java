/*
 * Parses one battle record from server JSON into scalar fields, attacker and defender sides as
 * TeamSide objects, and an optional list of BattleRound entries. Values are read through getters,
 * except that setRounds can replace the round list after construction.
 */
package com.quaravio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BattleRecord {
	private TeamSide attacker;
	private int status;
	/**
	 * Raw list of BattleRound objects, left null when the JSON had no FGH key.
	 */
	private ArrayList rounds;
	private String id;
	private boolean won;
	private int bonus;
	private long timestamp;
	private TeamSide defender;
	private int honor;

	public BattleRecord(JSONObject record) {
		this.id = record.optString("ID");
		this.status = record.optInt("STT");
		this.timestamp = record.optLong("TS");
		this.won = record.optBoolean("WIN");
		this.bonus = record.optInt("BNS");
		// ATK and DFS go straight to TeamSide, which reads their nested CHF data.
		this.attacker = new TeamSide(record.optJSONObject("ATK"));
		this.defender = new TeamSide(record.optJSONObject("DFS"));
		// Without FGH the rounds field stays null, so callers of getRounds must handle null as
		// well as an empty list.
		if (record.has("FGH")) {
			this.rounds = new ArrayList();
			JSONArray roundsArray = record.optJSONArray("FGH");
			for (int i = 0; i < roundsArray.length(); i++) {
				BattleRound round = new BattleRound(roundsArray.optJSONObject(i));
				this.rounds.add(round);
			}
		}
		this.honor = record.optInt("HON");
	}

	public final String getId() {
		return this.id;
	}

	public final void setRounds(ArrayList rounds) {
		this.rounds = rounds;
	}

	public final int getStatus() {
		return this.status;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final boolean isWon() {
		return this.won;
	}

	public final int getBonus() {
		return this.bonus;
	}

	public final TeamSide getAttacker() {
		return this.attacker;
	}

	public final TeamSide getDefender() {
		return this.defender;
	}

	public final ArrayList getRounds() {
		return this.rounds;
	}

	public final int getHonor() {
		return this.honor;
	}
}
