package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * It presents the ongoing contest or a future contest.
 * 
 */
public class BasicContest {
	/* Initially set the id as -1, means no contest */
	private long _id = -1;
	private long _time;
	private int _grade;
	private int _players;

	public BasicContest(JSONObject obj) throws JSONException {
		_id = obj.getLong("ID");
		_time = obj.getLong("TIME");
		_grade = obj.getInt("GRD");
		_players = obj.getInt("SZ");
	}

	public BasicContest() {
	}

	public int getGrade() {
		return _grade;
	}

	public int getJoinedPlayers() {
		return _players;
	}

	public long getTime() {
		return _time;
	}

	public long get_id() {
		return _id;
	}

}
