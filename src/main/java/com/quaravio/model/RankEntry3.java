/*
 * A ranking row: a PlayerCard plus a score read from the JSON field named by rankKey and a rank
 * label, taken from "RANK" or passed in by the caller.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class RankEntry3 extends PlayerCard {
	public RankEntry3(JSONObject jEntry, String rankKey,
			PlayerProfile session) {
		super(jEntry, session);
		score = jEntry.optInt(rankKey);
		rankLabel = jEntry.optString("RANK");
	}

	/**
	 * The label is supplied directly here instead of being read from the entry's "RANK" field.
	 */
	public RankEntry3(JSONObject jEntry, String rank, String rankKey,
			PlayerProfile session) {
		super(jEntry, session);
		score = jEntry.optInt(rankKey);
		rankLabel = rank;
	}

	private int score;
	private String rankLabel;

	public final String getRankLabel() {
		return rankLabel;
	}

	public final int getScore() {
		return score;
	}

}
