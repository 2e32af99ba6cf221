package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Profile {
	private String name;

	private String id;
	private int rank;
	private int ttl;
	private long createdAt;

	public Profile(JSONObject jData) throws JSONException {
		name = jData.getString("NAME");
		id = jData.getString("ID");
		// A missing RNK key defaults to 16.
		rank = jData.optInt("RNK", 16);
		createdAt = jData.optLong("CRT");
		ttl = jData.optInt("TTL");
	}

	public final long getCreatedAt() {
		return createdAt;
	}

	/**
	 * @param ttl
	 *            the ttl to set
	 */
	public final void setTtl(int ttl) {
		this.ttl = ttl;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @return the id
	 */
	public final String getId() {
		return id;
	}

	/**
	 * @return the rank
	 */
	public final int getRank() {
		return rank;
	}

	public final void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * @return the ttl
	 */
	public final int getTtl() {
		return ttl;
	}

}
