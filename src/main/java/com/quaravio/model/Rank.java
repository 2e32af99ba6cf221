/*
 * Parses a leaderboard reply into the player's own entry, ME, which keeps the server's rank
 * string, and the list entries, RANK, numbered by position. setFlag records the time and
 * experience the data applies to. needUpdate compares those values with the caller's current ones
 * so Model knows when to refetch.
 */
package com.quaravio.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rank {

	/**
	 * Twenty minutes in milliseconds: 20 * 60 * 1000 = 1,200,000.
	 */
	private static final int CACHE_TIME = 20 * 60 * 1000;

	/**
	 * Both stay 0 until setFlag is called, so for any now above 1,200,000 needUpdate reports the
	 * data as stale.
	 */
	private long _updateTime;
	private int _exp;
	private RankPlayer[] _list;
	private RankPlayer _me;

	public Rank(JSONObject data) throws JSONException {
		JSONObject meData = data.getJSONObject("ME");
		_me = new RankPlayer(meData);
		
		JSONArray listData = data.getJSONArray("RANK");
		int length = listData.length();
		_list = new RankPlayer[length];
		for (int i = 0; i < length; i++) {
			JSONObject player = listData.getJSONObject(i);
			// The list position becomes the order string, so index 0 gives "1".
			_list[i] = new RankPlayer(player, String.valueOf(i + 1));
		}
	}
	
	public void setFlag(long time, int exp) {
		_updateTime = time;
		_exp = exp;
	}
	
	public RankPlayer[] getRankList() {
		return _list;
	}
	
	public RankPlayer getMyRank() {
		return _me;
	}
	
	public boolean needUpdate(long now, int expNow, int lv) {
		// The data is stale when more than CACHE_TIME has passed, the level differs from ME's
		// level, or the experience differs from the recorded one. For example, data flagged at 0
		// and checked at 1,200,001 is stale.
		return (now - _updateTime > CACHE_TIME) || (lv != _me._lv) || (expNow != _exp);
	}

	public static class RankPlayer {
		
		private String _key;
		private String _name;
		private int _lv;
		private int _exp;
		private String _order;
		
		public RankPlayer(JSONObject data) throws JSONException {
			_key = data.getString("KEY");
			_name = data.getString("NAME");
			_lv = data.getInt("LV");
			_exp = data.getInt("EXP");
			_order = data.getString("RANK");
		}

		public RankPlayer(JSONObject data, String rank) throws JSONException {
			_key = data.getString("KEY");
			_name = data.getString("NAME");
			_lv = data.getInt("LV");
			_exp = data.getInt("EXP");
			_order = rank;
		}

		public RankPlayer(String key, String name, int lv, int exp, String order) {
			_key = key;
			_name = name;
			_lv = lv;
			_exp = exp;
			_order = order;
		}

		public String getOrder() {
			return _order;
		}

		public String getKey() {
			return _key;
		}

		public String getName() {
			return _name;
		}

		public int getLv() {
			return _lv;
		}

		public int getExp() {
			return _exp;
		}
		
	}
}
