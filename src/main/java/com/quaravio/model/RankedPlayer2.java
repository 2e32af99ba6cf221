/*
 * Player card built from JSON with a rank position and two optional sound strings, which are empty
 * when absent; only the rank is exposed.
 */
package com.quaravio.model;

import org.json.JSONObject;

public final class RankedPlayer2 extends PlayerCard {
  private long rank;
  private String winSound;
  private String loseSound;

  public RankedPlayer2(JSONObject json, long rank, PlayerProfile character) {
    super(json, character);
    this.rank = rank;
    this.winSound = json.optString("WFS");
    this.loseSound = json.optString("LFS");
  }

  public final long getRank() {
    return rank;
  }
}
