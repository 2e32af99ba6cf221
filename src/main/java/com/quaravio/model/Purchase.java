/*
 * Reads one purchase record from JSON. DATE and TYPE are required and throw JSONException when
 * missing; price and dollars default to 0, and code defaults to 1.
 */
package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {

	private int price;
	private int dollars;
	private long date;
	private int type;
	private int code;

	public Purchase(JSONObject json) throws JSONException {
		price = json.optInt("PRC");
		dollars = json.optInt("DOL");
		date = json.getLong("DATE");
		type = json.getInt("TYPE");
		code = json.optInt("CODE", 1);
	}

	public final int getPrice() {
		return price;
	}

	public final long getDate() {
		return date;
	}

	public final int getCode() {
		return code;
	}
}
