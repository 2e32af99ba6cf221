/*
 * Describes a player as shown in lists. When the card's key equals the given profile's title, the
 * card keeps only that profile and every getter reads live values from it. Otherwise the card
 * stores its own copies taken from the arguments or from JSON.
 */
package com.quaravio.model;

import org.json.JSONObject;

public class PlayerCard {
	private PlayerProfile session = null;
	private String key;
	private String name;
	private int skin;
	private int vip;
	private int os;
	private int level;
	private long lastSeen;
	private String location;

	public PlayerCard(PlayerProfile session) {
		this.session = session;
	}

	/**
	 * This constructor sets no os, vip, lastSeen or location, so for other players those getters
	 * return 0 or null.
	 */
	public PlayerCard(String key, String name, int skin, int level,
			PlayerProfile session) {
		// key is dereferenced when a session is given, so a null key then throws
		// NullPointerException.
		if (session != null && key.equals(session.getTitle())) {
			this.session = session;
		} else {
			this.key = key;
			this.name = name;
			this.skin = skin;
			this.level = level;
		}
	}

	public PlayerCard(JSONObject jCard, PlayerProfile session) {
		String key = jCard.optString("KEY");
		if (session != null && key.equals(session.getTitle())) {
			this.session = session;
		} else {
			this.key = key;
			this.name = jCard.optString("NAME");
			this.skin = jCard.optInt("SKIN");
			this.level = jCard.optInt("LV");
			this.os = jCard.optInt("OS");
			this.vip = jCard.optInt("VIP");
			this.lastSeen = jCard.optLong("LST");
			location = jCard.optString("LOC");
		}
	}

	/**
	 * @return the location
	 */
	public final String getLocation() {
		return session == null ? location : session.getLocation();
	}

	public final String getKey2() {
		return session == null ? key : session.getTitle();
	}

	public final String getName() {
		return session == null ? name : session.getName();
	}

	public final int getSkin() {
		return session == null ? skin : session.getSkinTier();
	}

	/**
	 * For the profile's own player, os comes from getCost and level comes from getAttack.
	 */
	public final int getOs() {
		return session == null ? os : session.getCost();
	}

	public final int getVip() {
		return session == null ? vip : session.getVip();
	}

	public final int getLevel() {
		return session == null ? level : session.getAttack();
	}

	public final long getLastSeen() {
		return session == null ? lastSeen : session.getLastSeenTime();
	}
}
