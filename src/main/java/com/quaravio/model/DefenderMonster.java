/*
 * Monster config of kind 9 that can set minimum strength, agility and speed values a player
 * profile must reach.
 */
package com.quaravio.model;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class DefenderMonster extends MonsterBase {
  private int strengthLimit;
  private int agilityLimit;
  private int speedLimit;
  private boolean hasLimit;

  public DefenderMonster(String path) throws IOException, JSONException {
    // the limits are filled in by parseJson during super(path)
    super(path);
  }

  @Override
  public final int getKind() {
    return 9;
  }

  /**
   * Limits missing from LIM, or a missing LIM object, stay 0, so any profile with non-negative
   * stats meets them. hasLimit is true unless FLAG equals 1, which includes a missing FLAG.
   */
  @Override
  protected final void parseJson(JSONObject data) throws JSONException {
    super.parseJson(data);
    hasLimit = data.optInt("FLAG") != 1;
    JSONObject limits = data.optJSONObject("LIM");
    if (limits != null) {
      strengthLimit = limits.optInt("STR");
      agilityLimit = limits.optInt("AGL");
      speedLimit = limits.optInt("SPD");
    }
  }

  public final boolean hasLimit() {
    return hasLimit;
  }

  /**
   * All three stats must be at or above their limits; failing any one of them returns false.
   */
  public final boolean meetsLimit(PlayerProfile game) {
    return game.getAgi() >= agilityLimit && game.getSpd() >= speedLimit
        && game.getStr() >= strengthLimit;
  }
}
