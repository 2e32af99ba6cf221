/*
 * A PlayerCard built from the AVA object and extended with ranked-play figures: rank, id, total,
 * remaining, rank index, wins, streak and creation time. Most values are fixed after parsing, but
 * total and created have setters, and adjustRank moves the rank by one step.
 */
package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class RankedProfile extends PlayerCard {
	private int total;
	private int wins;
	private String id;
	private int rank;
	private int remaining;
	private int rankIndex;
	private int streak;
	private long created;

	public RankedProfile(JSONObject rankJson, PlayerProfile profile) throws JSONException {
		// AVA is required; getJSONObject throws JSONException before any ranked field is read.
		super(rankJson.getJSONObject("AVA"), profile);
		this.rank = rankJson.optInt("RNK");
		this.id = rankJson.optString("ID");
		this.total = rankJson.optInt("TTL");
		this.remaining = rankJson.optInt("RM");
		this.rankIndex = rankJson.optInt("RI");
		this.wins = rankJson.optInt("RW");
		this.streak = rankJson.optInt("RS");
		this.created = rankJson.optLong("CRT");
	}

	public final int getTotal() {
		return this.total;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final void setCreated(long created) {
		this.created = created;
	}

	/**
	 * Only two moves exist: an attacker at rank 1 or 2 moves up by one, and a non-attacker at rank
	 * 3 moves down to 2. For example, an attacker at 2 becomes 3 and the call returns true, while
	 * an attacker at 3 stays put and the call returns false.
	 */
	public final boolean adjustRank(boolean isAttacker) {
		boolean adjusted = false;
		if ((isAttacker) && (this.rank > 0) && (this.rank <= 2)) {
			this.rank += 1;
			adjusted = true;
		} else if ((!isAttacker) && (this.rank == 3)) {
			this.rank -= 1;
			adjusted = true;
		}

		return adjusted;
	}

	public final long getCreated() {
		return this.created;
	}

	public final int getRemaining() {
		return this.remaining;
	}

	public final int getRankIndex() {
		return this.rankIndex;
	}

	public final int getWins() {
		return this.wins;
	}

	public final int getStreak() {
		return this.streak;
	}

	public final int getRank() {
		return this.rank;
	}

	public final String getId() {
		return this.id;
	}
}
