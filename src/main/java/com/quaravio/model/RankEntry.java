/*
 * One money ranking row with id, name and money from JSON, and a rank string supplied by the
 * caller.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class RankEntry {
	private String name;
	private String rank;
	private int money;
	private String id;

	/**
	 * RankingPage passes the 1-based position as text, so the first row of a page starting at 0
	 * gets "1".
	 */
	public RankEntry(JSONObject entry, String rank) {
		this.id = entry.optString("ID");
		this.name = entry.optString("NAME");
		this.money = entry.optInt("MON");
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

	public final int getMoney() {
		return this.money;
	}
}
