/*
 * One honor ranking row with id, name and honor points from JSON, plus a rank string supplied by
 * the caller rather than read from the entry.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class HonorEntry {
	private String name;
	private String rank;
	private int honor;
	private String id;

	/**
	 * HonorRankingPage passes the 1-based position as text, such as "3".
	 */
	public HonorEntry(JSONObject entry, String rank) {
		this.id = entry.optString("ID");
		this.name = entry.optString("NAME");
		this.honor = entry.optInt("HON");
		this.rank = rank;
	}

	public final String getRank() {
		return this.rank;
	}

	public final String getName() {
		return this.name;
	}

	public final String getId() {
		return this.id;
	}

	public final int getHonor() {
		return this.honor;
	}
}
