/*
 * Builds a bracket result from JSON. The FNL4 object maps member keys to player cards, the winner
 * is found by the FRST key, and each MATCH entry pairs its attacker and defender cards by key. The
 * constructor then sets which matches are active, working from the third match.
 */
package com.quaravio.model;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MatchRecord {
  private long id;
  private int grade;
  private PlayerCard winner;
  private Match[] matches;

  public MatchRecord() {
    id = -1;
    winner = null;
    matches = new Match[0];
  }

  /**
   * Requires at least three MATCH entries, since indexes 0 to 2 are read, and a FRST key present
   * in FNL4 so that winner is set. A match key missing from FNL4 gives that side a null card.
   */
  public MatchRecord(JSONObject data, PlayerProfile current)
      throws JSONException {
    id = data.getLong("ID");
    grade = data.getInt("GRD");
    HashMap members = new HashMap();
    String winnerKey = data.getString("FRST");
    JSONObject crrd = data.getJSONObject("FNL4");
    Iterator it = crrd.keys();
    while (it.hasNext()) {
      String key = (String) it.next();
      JSONObject memeber = crrd.getJSONObject(key);
      String name = memeber.getString("NAME");
      int skin = memeber.getInt("SKIN");
      int level = memeber.getInt("LV");
      members.put(key, new PlayerCard(key, name, skin, level, current));
    }
    winner = (PlayerCard) members.get(winnerKey);
    JSONArray matchResults = data.getJSONArray("MATCH");
    int length = matchResults.length();
    matches = new Match[length];
    for (int i = 0; i < length; i++) {
      JSONObject matched1 = matchResults.getJSONObject(i);
      String mb1 = matched1.getString("ATK");
      String mb2 = matched1.getString("DFS");
      long id = matched1.getLong("ID");
      matches[i] = new Match((PlayerCard) members.get(mb1),
          (PlayerCard) members.get(mb2), id);
    }

    // Matches 0 and 1 are updated from match 2 first; match 2 is then marked active only when its
    // first player equals the overall winner.
    matches[0].updateActive(matches[2]);
    matches[1].updateActive(matches[2]);
    matches[2].setActive(winner.equals(matches[2].getFirst()));
  }

  public final long getId() {
    return id;
  }

  public final PlayerCard getWinner() {
    return winner;
  }

  public final Match[] getMatches() {
    return matches;
  }

  public final int getGrade() {
    return grade;
  }
}
