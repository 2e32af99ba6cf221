/*
 * Holds one player's profile card parsed from JSON: honor, description, name, level, count, rank
 * text, order, points, collection, average, feedback, title, an auction timestamp and an optional
 * character. Most fields fall back to 0 or an empty string through opt reads. Several fields have
 * setters that overwrite the parsed values.
 */
package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerInfo {
	private int collection;
	/**
	 * Stays null unless the card JSON has a CHF key.
	 */
	private PlayerCard character;
	private int honor;
	private int order;
	private int points;
	private float average;
	private int count;
	private long timestamp;
	private String feedback;
	private String description;
	private String name;
	private int level;
	private String rank;
	private String title;

	public PlayerInfo(JSONObject cardJson, PlayerProfile profile) throws JSONException {
		honor = cardJson.optInt("HON");
		description = cardJson.optString("DES");
		name = cardJson.optString("NAME");
		level = cardJson.optInt("LV");
		count = cardJson.optInt("CNT");
		rank = cardJson.optString("RNK");
		order = cardJson.optInt("ORD");
		points = cardJson.optInt("AP");
		collection = cardJson.optInt("SET");
		// optDouble returns NaN, not 0, when AVG is missing, and the cast keeps it as Float.NaN.
		average = (float) cardJson.optDouble("AVG");
		// get throws JSONException when FB is absent, so FB and TW must be present; an explicit
		// JSON null becomes an empty string instead of the text "null".
		feedback = cardJson.get("FB").equals(JSONObject.NULL) ? "" : cardJson.optString("FB");
		title = cardJson.get("TW").equals(JSONObject.NULL) ? ""
				: cardJson.optString("TW");
		// The auction timestamp is read from the nested AUC object and is 0 when AUC is missing.
		if (cardJson.optJSONObject("AUC") != null) {
			this.timestamp = cardJson.optJSONObject("AUC").optLong("TS");
		} else {
			this.timestamp = 0L;
		}

		// CHF is checked with has, but its AVA child is read with getJSONObject and throws if
		// missing.
		if (cardJson.has("CHF")) {
			JSONObject styleJson = cardJson.getJSONObject("CHF").getJSONObject("AVA");
			this.character = new PlayerCard(styleJson, profile);
		}
	}

	public final String getFeedback() {
		return this.feedback;
	}

	public final void setOrder(int order) {
		this.order = order;
	}

	public final void setFeedback(String feedback) {
		this.feedback = feedback;
	}

	public final String getTitle() {
		return this.title;
	}

	public final void setPoints(int points) {
		this.points = points;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final long getTimestamp() {
		return this.timestamp;
	}

	public final void setCollection(int collection) {
		this.collection = collection;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getPoints() {
		return this.points;
	}

	public final float getAverage() {
		return this.average;
	}

	public final int getCollection() {
		return this.collection;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getRank() {
		return this.rank;
	}

	public final int getOrder() {
		return this.order;
	}

	public final int getLevel() {
		return level;
	}

	public final int getCount() {
		return this.count;
	}

	public final int getHonor() {
		return this.honor;
	}

	public final String getName() {
		return this.name;
	}

	public final String getDescription() {
		return this.description;
	}

	public final PlayerCard getCharacter() {
		return this.character;
	}
}
