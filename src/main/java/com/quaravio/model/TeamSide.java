/*
 * One side of a battle record: its name, id, count and defense count, and the hero name and skin
 * from the nested CHF.AVA object.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class TeamSide {
	private int defenseCount;
	private int count;
	private int skin;
	private String id;
	private String name;
	private String heroName;

	public TeamSide(JSONObject teamSideJson) {
		this.name = teamSideJson.optString("NAME");
		this.id = teamSideJson.optString("ID");
		this.count = teamSideJson.optInt("CNT");
		this.defenseCount = teamSideJson.optInt("DCNT");
		// CHF and its AVA child are read without null checks, so a side cannot be built without
		// them; BattleRecord relies on ATK and DFS carrying this shape.
		this.heroName = teamSideJson.optJSONObject("CHF").optJSONObject("AVA").optString("NAME");
		this.skin = teamSideJson.optJSONObject("CHF").optJSONObject("AVA").optInt("SKIN");
	}

	public final String getId() {
		return this.id;
	}

	public final String getName() {
		return this.name;
	}

	public final String getHeroName() {
		return this.heroName;
	}

	public final int getSkin() {
		return this.skin;
	}

	public final int getCount() {
		return this.count;
	}

	public final int getDefenseCount() {
		return this.defenseCount;
	}
}
