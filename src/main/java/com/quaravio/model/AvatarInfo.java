/*
 * Holds an avatar's name, key, level and skin, filled either from an existing PlayerCard or from a
 * server JSON object; the fields are set only by the constructors and are read through getters.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class AvatarInfo {
	private String key;
	private String name;
	private int level;
	private int skin;

	public AvatarInfo(PlayerCard playerCard) {
		this.name = playerCard.getName();
		this.key = playerCard.getKey2();
		this.level = playerCard.getLevel();
		this.skin = playerCard.getSkin();
	}

	/**
	 * optString and optInt give an empty string or 0 for a missing NAME, KEY, LV or SKIN, so a
	 * partial object still builds.
	 */
	public AvatarInfo(JSONObject player) {
		this.name = player.optString("NAME");
		this.key = player.optString("KEY");
		this.level = player.optInt("LV");
		this.skin = player.optInt("SKIN");
	}

	public final String getName() {
		return this.name;
	}

	public final String getKey() {
		return this.key;
	}

	public final int getLevel() {
		return this.level;
	}

	public final int getSkin() {
		return this.skin;
	}
}
