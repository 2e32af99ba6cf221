/*
 * Hero template read from a JSON config, with a required id, name, description and version and
 * with optional strength, agility, speed and HP values that default to 0. As a record, it offers
 * its name, id, version and description through that interface.
 */
package com.quaravio.model;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class HeroTemplate extends JsonConfig implements Record {
  private int id;
  private String name;
  private String description;
  private int version;
  private int strength;
  private int agility;
  private int speed;
  private int hp;

  public HeroTemplate(String path) throws IOException, JSONException {
    super(path);
  }

  public final int getStrength() {
    return strength;
  }

  /**
   * Invoked from the JsonConfig constructor before this class's constructor body runs, so the
   * fields must keep no initializers or they would overwrite the parsed values. Unlike
   * MonsterBase, the name and description are returned without translation.
   */
  @Override
  protected final void parseJson(JSONObject data) throws JSONException {
    id = data.getInt("ID");
    name = data.getString("NAME");
    description = data.getString("DES");
    version = data.getInt("VER");
    strength = data.optInt("STR");
    agility = data.optInt("AGL");
    speed = data.optInt("SPD");
    hp = data.optInt("HP");
  }

  public final int getAgility() {
    return agility;
  }

  @Override
  public final String getName2() {
    return name;
  }

  public final int getSpeed() {
    return speed;
  }

  public final int getHp() {
    return hp;
  }

  @Override
  public final int getId() {
    return id;
  }

  @Override
  public final int getVersion() {
    return version;
  }

  @Override
  public final String getDescription() {
    return description;
  }
}
