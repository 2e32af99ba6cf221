/*
 * Builds a tournament from player and match arrays. Players are parsed first and indexed by id,
 * then each match resolves its two sides through that index, so players must come before matches.
 * getMatchesFor filters the match list down to one player's id.
 */
package com.quaravio.model;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Tournament {
	private ArrayList players;
	private ArrayList matches;

	public Tournament(JSONArray playersJson, JSONArray matchesJson) throws JSONException {
		this.players = new ArrayList();
		this.matches = new ArrayList();
		HashMap playersMap = new HashMap();

		for (int s = 0; s < playersJson.length(); s++) {
			JSONObject json = playersJson.getJSONObject(s);
			PlayerRecord player = new PlayerRecord(json);
			this.players.add(player);
			// A repeated id replaces the earlier map entry, so matches point at the last record
			// with that id while the players list keeps both.
			playersMap.put(player.getId(), player);
		}

		for (int k = 0; k < matchesJson.length(); k++) {
			MatchResult score = new MatchResult(matchesJson.getJSONObject(k), playersMap);
			this.matches.add(score);
		}
	}

	public final ArrayList getPlayers() {
		return this.players;
	}

	public final ArrayList getMatchesFor(String id) {
		ArrayList matchesForPlayer = new ArrayList();

		// Matches keep their original order, and an id found on neither side of any match yields
		// an empty list.
		for (int i = 0; i < this.matches.size(); i++) {
			MatchResult score = (MatchResult) this.matches.get(i);
			if (id.equals(score.getAttacker().getId()) || id.equals(score.getDefender().getId())) {
				matchesForPlayer.add(score);
			}
		}

		return matchesForPlayer;
	}
}
