/*
 * Parses a ranking list from JSON, turning each RANK entry's FRST object and ID into a ranked
 * player card tied to the current game's profile.
 */
package com.quaravio.model;

import java.util.ArrayList;

import com.quaravio.request.ServerRequests;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RankingList {
  private long id;
  private int grade;
  protected ArrayList rankings;

  public RankingList(JSONObject json) {
    parseJson(json);
  }

  private void parseJson(JSONObject json) {
    grade = json.optInt("GRD");
    rankings = new ArrayList();
    PlayerProfile player = ServerRequests.getInstance().getCurrentGame();
    JSONArray rankedPlayers = json.optJSONArray("RANK");
    // RANK must be present, since a missing array leaves nothing to call length() on. An entry
    // equal to one already added is skipped, so the card's equals method decides what counts as a
    // duplicate.
    for (int i = 0; i < rankedPlayers.length(); i++) {
      JSONObject playerInfo = rankedPlayers.optJSONObject(i);
      RankedPlayer2 ranked = new RankedPlayer2(playerInfo.optJSONObject("FRST"),
          playerInfo.optLong("ID"), player);
      if (!rankings.contains(ranked)) {
        rankings.add(ranked);
      }
    }
  }

  public final ArrayList getRankings() {
    return rankings;
  }

  public final void setId(long id) {
    this.id = id;
  }
  
  public final int getGrade() {
    return grade;
  }
}
