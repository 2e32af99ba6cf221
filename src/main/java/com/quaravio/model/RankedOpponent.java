/*
 * Adapts a ranking opponent to the unit interface. Its card is built from the AVA object and ST
 * supplies the stars, while cost, key, name and attack map to the card's skin, key, name and
 * level.
 */
package com.quaravio.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class RankedOpponent extends PlayerCard implements Unit {
  public int strength;

  public RankedOpponent(JSONObject json, PlayerProfile player)
      throws JSONException {
    super(json.getJSONObject("AVA"), player);
    this.strength = json.getInt("ST");
  }

  @Override
  public final int getStars() {
    return strength;
  }

  @Override
  public final int getCost() {
    return getSkin();
  }

  @Override
  public final Object getKey() {
    return getKey2();
  }

  @Override
  public final String getName2() {
    return getName();
  }

  @Override
  public final int getAttack() {
    return getLevel();
  }
}
