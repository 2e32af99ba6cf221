package com.quaravio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.quaravio.request.ServerRequests;

/**
 * A leaderboard page set plus the player's own entry, cached with the values it was fetched under.
 */
public final class RankBoard {
	/**
	 * @return true if the END flag is set
	 */
	public final boolean hasEnded() {
		return end > 0;
	}

	/**
	 * Returns true when the cached board is older than 20 minutes or the
	 * given values differ from the cached ones.
	 * 
	 * @param now
	 * @param myScore
	 * @param myLevel
	 * @param myRank
	 */
	public final boolean needsRefresh(long now, int myScore,
			int myLevel, int myRank) {
		// 1200000 ms is 20 minutes. The board also goes stale when the level, score or rank count
		// no longer matches.
		return now - updatedAt > 1200000L
				|| myLevel != mine.getLevel()
				|| myScore != score
				|| myRank != rankCount;
	}

	private ArrayList ranks;
	private RankEntry3 mine;
	private int score;
	private int rankCount;
	private int end;

	private long updatedAt;

	public RankBoard(JSONObject jRank, String key, int start) {
		parse(jRank, key, start);
	}

	public final void update(long when, int myScore, int myRankCount) {
		updatedAt = when;
		score = myScore;
		rankCount = myRankCount;
	}

	public final void parse(JSONObject jRank, String key, int start) {
		JSONObject jMine = jRank.optJSONObject("ME");
		PlayerProfile session = ServerRequests.getInstance().getCurrentGame();
		mine = new RankEntry3(jMine, key, session);

		// A start of 0 begins a new list. Otherwise the entries are appended to the earlier pages.
		if (start == 0) {
			ranks = new ArrayList();
		}

		JSONArray jRanks = jRank.optJSONArray("RANK");
		// A reply without RANK throws NullPointerException here.
		int count = jRanks.length();
		for (int i = 0; i < count; i++) {
			JSONObject jEntry = jRanks.optJSONObject(i);
			// Rank labels are 1-based from the page start. For example, with start 20 the first
			// entry gets "21".
			RankEntry3 entry = new RankEntry3(jEntry, (start + 1 + i) + "",
					key, session);
			if (!ranks.contains(entry)) {
				ranks.add(entry);
			}
		}

		end = jRank.optInt("END");
	}

	/**
	 * @return the ranks
	 */
	public final ArrayList getRanks() {
		return ranks;
	}

	/**
	 * @return the mine
	 */
	public final RankEntry3 getMine() {
		return mine;
	}
}
