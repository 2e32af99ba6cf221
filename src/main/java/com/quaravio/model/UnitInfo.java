/*
 * One unit in a battle round, with key, name, level and rank read through opt calls, so missing
 * fields give empty strings or 0.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class UnitInfo {
	private String key;
	private String name;
	private int level;
	private int rank;

	public UnitInfo(JSONObject unit) {
		this.key = unit.optString("KEY");
		this.name = unit.optString("NAME");
		this.level = unit.optInt("LV");
		this.rank = unit.optInt("RNK");
	}

	public final String getName() {
		return this.name;
	}

	public final int getLevel() {
		return this.level;
	}
}
