/*
 * Holds one item entry parsed from JSON: an avatar built from "AVA", an ItemCode built from the
 * "ITEM" string, and the "TS" timestamp, which is 0 when absent.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class ItemRecord {
	private ItemCode item;

	private long timestamp;

	private AvatarInfo avatar;

	public ItemRecord(JSONObject jItem) {
		avatar = new AvatarInfo(jItem.optJSONObject("AVA"));
		item = new ItemCode(jItem.optString("ITEM"));
		timestamp = jItem.optLong("TS");
	}

	/**
	 * @return the avatar
	 */
	public final AvatarInfo getAvatar() {
		return avatar;
	}

	/**
	 * @return the item
	 */
	public final ItemCode getItem() {
		return item;
	}

	/**
	 * @return the timestamp
	 */
	public final long getTimestamp() {
		return timestamp;
	}

}
