/*
 * Monster loaded from a JSON config whose parsing adds an item type and four optional stats to the
 * base fields; it always reports kind 2.
 */
package com.quaravio.model;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AttackerMonster extends MonsterBase {
  private int strength;
  private int agility;
  private int speed;
  private int type;
  private int hp;

  public AttackerMonster(String path) throws IOException, JSONException {
    super(path);
  }

  @Override
  public final int getKind() {
    return 2;
  }

  public final int getItemType() {
    return type;
  }

  /**
   * Runs the base parse first, then reads TYPE as required and STR, SPD, AGL and HP as optional,
   * each defaulting to 0. This runs inside the superclass constructor, so these fields must not
   * get initializers, which would run afterwards and reset the parsed values.
   */
  @Override
  protected final void parseJson(JSONObject data) throws JSONException {
    super.parseJson(data);
    type = data.getInt("TYPE");
    this.strength = data.optInt("STR");
    this.speed = data.optInt("SPD");
    this.agility = data.optInt("AGL");
    this.hp = data.optInt("HP");
  }

  public final int getStrength() {
    return strength;
  }

  public final int getAgility() {
    return agility;
  }

  public final int getSpeed() {
    return speed;
  }

  public final int getHp() {
    return hp;
  }  
}
