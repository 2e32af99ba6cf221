package com.quaravio.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents a contest for one arena. It contains four finalist and the
 * fighting record, also it will record the champion of the contest.
 * 
 */
public class Contest {
	private long _id;
	private int _grade;
	private ContestPlayer _chaimpion;
	private Round[] _matches;

	/**
	 * Stub for initializing the contest by using empty data.
	 */
	public Contest() {
		_id = -1;
		_chaimpion = null;
		_matches = new Round[0];
	}

	/**
	 * Parse data from json object and initialize self.
	 * 
	 * @param obj
	 * @throws JSONException
	 */
	public Contest(JSONObject obj) throws JSONException {
		_id = obj.getLong("ID");
		_grade = obj.getInt("GRD");
		HashMap<String, ContestPlayer> fourFinalists = new HashMap<String, ContestPlayer>();
		String chaimPionKey = obj.getString("FRST");
		JSONObject players = obj.getJSONObject("FNL4");
		String key;
		String name;
		int skinId;
		int lv;
		// Finalists are keyed by their JSON key, and the same key is used for the champion and for
		// match sides.
		for (Iterator iterator = players.keys(); iterator.hasNext();) {
			key = (String) iterator.next();
			JSONObject player = players.getJSONObject(key);
			name = player.getString("NAME");
			skinId = player.getInt("SKIN");
			lv = player.getInt("LV");
			fourFinalists.put(key, new ContestPlayer(key, name, skinId, lv));
		}
		// The champion is null when FRST names none of the FNL4 keys.
		_chaimpion = fourFinalists.get(chaimPionKey);
		JSONArray rounds = obj.getJSONArray("MATCH");
		String aKey;
		String dKey;
		long rid;
		Round round;
		int length = rounds.length();
		_matches = new Round[length];
		for (int i = 0; i < length; i++) {
			JSONObject currentRound = rounds.getJSONObject(i);
			aKey = currentRound.getString("ATK");
			dKey = currentRound.getString("DFS");
			rid = currentRound.getLong("ID");
			// A side is null when ATK or DFS names an unknown key, so callers must allow null
			// players. Rounds keep the MATCH order.
			round = new Round(fourFinalists.get(aKey),
					fourFinalists.get(dKey), rid);
			_matches[i] = round;
		}
	}

	public long getId() {
		return _id;
	}

	public ContestPlayer get_chaimpion() {
		return _chaimpion;
	}

	public Round[] get_matches() {
		return _matches;
	}

	public int getGrade() {
		return _grade;
	}

}
