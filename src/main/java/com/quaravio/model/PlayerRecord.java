/*
 * Records a tournament player's win and loss counts, plus the id, name, honor and skin read from
 * the nested AVA object.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class PlayerRecord {
	private int wins;
	private String name;
	private int skin;
	private int losses;
	private int honor;
	private String id;

	public PlayerRecord(JSONObject raw) {
		this.wins = raw.optInt("WIN");
		this.losses = raw.optInt("LOSE");
		// AVA and its CHF.AVA path are dereferenced without checks, so they must be present in
		// raw.
		JSONObject player = raw.optJSONObject("AVA");
		this.id = player.optString("ID");
		this.name = player.optString("NAME");
		this.honor = player.optInt("HON");
		// The skin comes from two levels deeper than the player object, at CHF then AVA.
		this.skin = player.optJSONObject("CHF").optJSONObject("AVA").optInt("SKIN");
	}

	public final int getWins() {
		return this.wins;
	}

	public final int getLosses() {
		return this.losses;
	}

	public final String getId() {
		return this.id;
	}

	public final String getName() {
		return this.name;
	}

	public final int getSkin() {
		return this.skin;
	}
}
