/*
 * Wraps one board message parsed from JSON: the MSG text, the DATE (0 when absent) and the FROM
 * object turned into a PlayerCard for the current game.
 */
package com.quaravio.model;

import com.quaravio.request.ServerRequests;

import org.json.JSONObject;

public final class Message2 {

	PlayerCard sender;
	String text;
	long date;

	public Message2(JSONObject jo) {
		text = jo.optString("MSG");
		date = jo.optLong("DATE");
		JSONObject sender = jo.optJSONObject("FROM");
		this.sender = new PlayerCard(sender, ServerRequests.getInstance()
				.getCurrentGame());

	}

	public final String getText() {
		return text;
	}

	public final long getDate() {
		return date;
	}

	public final PlayerCard getSender() {
		return sender;
	}
}
