package com.quaravio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Christmas calendar reward {ID, DAY, RWD:["kind:id:count"], REQ:["kind:id:count"]}. Day 1 to
 * 12 is a calendar day's gift; day 0 is the tree reward, exchanged for the REQ items.
 */
public final class ChristmasReward {
	private String id;
	private int day;
	private ArrayList rewards = new ArrayList();
	private ArrayList requirements = new ArrayList();

	public ChristmasReward(JSONObject json) throws JSONException {
		// ID is required, and a missing one throws. A missing DAY reads as 0, which is the tree
		// reward.
		id = json.getString("ID");
		day = json.optInt("DAY");
		JSONArray array = json.optJSONArray("RWD");
		// An absent RWD or REQ leaves its list empty rather than null.
		for (int i = 0; array != null && i < array.length(); i++) {
			rewards.add(new ItemCode(array.getString(i)));
		}
		array = json.optJSONArray("REQ");
		for (int i = 0; array != null && i < array.length(); i++) {
			requirements.add(new ItemCode(array.getString(i)));
		}
	}

	public final String getId() {
		return id;
	}

	public final int getDay() {
		return day;
	}

	/**
	 * This returns the list itself, so changes made by a caller show here too.
	 */
	public final ArrayList getRewards() {
		return rewards;
	}

	public final ArrayList getRequirements() {
		return requirements;
	}
}
