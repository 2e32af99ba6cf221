/*
 * Parses a player's current and previous rank, together with the id, name and honor from the
 * nested AVA object.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class RankInfo {
	private String name;
	private int honor;
	private String id;
	private int lastRank;
	private int rank;

	public RankInfo(JSONObject rankInfoJson) {
		this.lastRank = rankInfoJson.optInt("LRNK");
		this.rank = rankInfoJson.optInt("RNK");
		// AVA is dereferenced without a null check, so it must be present; optInt gives 0 for a
		// missing LRNK or RNK.
		JSONObject avaJson = rankInfoJson.optJSONObject("AVA");
		this.id = avaJson.optString("ID");
		this.name = avaJson.optString("NAME");
		this.honor = avaJson.optInt("HON");
	}

	public final int getLastRank() {
		return this.lastRank;
	}

	public final String getId() {
		return this.id;
	}

	public final String getName() {
		return this.name;
	}

	public final int getRank() {
		return this.rank;
	}
}
