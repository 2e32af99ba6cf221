/*
 * Wraps a challenger entry: its key, a number, and a PlayerRecord built from the FST object, whose
 * skin and name the getters pass through.
 */
package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Challenger {
	private int number;
	private PlayerRecord first;
	private String key;

	public Challenger(JSONObject challengerJson) throws JSONException {
		// The number comes from the NAME field via optInt, giving 0 when NAME is not numeric.
		this.number = challengerJson.optInt("NAME");
		// KEY and FST use getString and getJSONObject, so a missing one throws JSONException out
		// of the constructor.
		this.key = challengerJson.getString("KEY");
		JSONObject player = challengerJson.getJSONObject("FST");
		this.first = new PlayerRecord(player);
	}

	public final String getKey() {
		return this.key;
	}

	public final int getNumber() {
		return this.number;
	}

	public final int getSkin() {
		return this.first.getSkin();
	}

	public final String getName() {
		return this.first.getName();
	}
}
